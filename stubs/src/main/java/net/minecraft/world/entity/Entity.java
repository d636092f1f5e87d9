// Stand-in for Minecraft's Entity: a thing in a level with a position, a box size, fire and frozen ticks and invulnerable time.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public int invulnerableTime;
    public int remainingFireTicks;
    public int ticksFrozen;
    public boolean silent;
    public float width = 0.6F;
    public float height = 1.8F;
    /** Entities on one non-null team are allied. */
    public String team;
    public Vec3 position = new Vec3(0, 0, 0);
    public UUID uuid = UUID.randomUUID();
    public Vec3 deltaMovement = new Vec3(0, 0, 0);
    public double fallDistance;
    public boolean onGround;
    /** Degrees: xRot looks down (90) or up (-90), yRot turns from south toward west. */
    public float xRot, yRot;
    private static int nextId;
    private int id = nextId++;
    protected final RandomSource random = RandomSource.create();
    private final Level level;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /** Each server tick; plain entities do nothing. */
    public void tick() {
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public void discard() {
        // Only sets the flag; Minecraft's discard also ejects passengers, stops riding and leaves
        // the level.
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean startRiding(Entity vehicle) {
        // Always succeeds and keeps any earlier vehicle; Minecraft's startRiding first stops
        // riding and refuses some vehicles, returning false.
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    /** A client's copy of an entity takes the id the server gave it. */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, height * 0.85F, 0));
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isSpectator() {
        return false;
    }

    /** Whether a look or a ray can stop at it; plain entities are passed through. */
    public boolean isPickable() {
        return false;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 movement) {
        deltaMovement = movement;
    }

    /** The stack drops as an item entity where this entity stands. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        // An empty stack still drops here; Minecraft's gives null for one and sets a pickup delay.
        ItemEntity item = new ItemEntity(level, stack);
        item.setPos(position);
        level.entities.add(item);
        return item;
    }

    public void push(Vec3 movement) {
        deltaMovement = deltaMovement.add(movement);
    }

    public double distanceToSqr(Entity other) {
        double dx = getX() - other.getX(), dy = getY() - other.getY(), dz = getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    /** Cowponents' own access to this entity's components. */
    public boolean cowponents$has(DataComponentType<?> type) {
        return CowponentsEntityHelper.has(this, type);
    }

    public <T> T cowponents$getOrDefault(DataComponentType<T> type, T defaultValue) {
        return CowponentsEntityHelper.getOrDefault(this, type, defaultValue);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    /** Centered on the position horizontally, standing on it. */
    public AABB getBoundingBox() {
        double w = width / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + height, getZ() + w);
    }

    public boolean is(Entity other) {
        return this == other;
    }

    public boolean isAlliedTo(Entity other) {
        return team != null && team.equals(other.team);
    }

    public float distanceTo(Entity other) {
        double dx = getX() - other.getX(), dy = getY() - other.getY(), dz = getZ() - other.getZ();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isSilent() {
        return silent;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** Plain entities take no damage; living ones override this. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
}
