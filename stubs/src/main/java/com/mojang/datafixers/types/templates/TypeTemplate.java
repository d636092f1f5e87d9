// Stand-in for DataFixerUpper's TypeTemplate: holds a kind name and the templates it was built from.
package com.mojang.datafixers.types.templates;

import java.util.List;

public record TypeTemplate(String kind, List<TypeTemplate> children) {
}
