// Stand-in for DataFixerUpper's DataFixer: only the type, which the project names in a Mixin target descriptor.
package com.mojang.datafixers;

public interface DataFixer {
}
