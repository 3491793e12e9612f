// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;

public class Entity {

	private final EntityType type;
	private final World world;
	private final double x, y, z;

	public Entity(EntityType type, World world, double x, double y, double z) {
		this.type = type;
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		world.entities.add(this);
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public void remove() {
		world.entities.remove(this);
	}

	/**
	 * Compares positions only, where Bukkit compares bounding boxes.
	 */
	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		List<Entity> near = new ArrayList<>();
		for (Entity other : world.entities) {
			if (other != this && Math.abs(other.x - x) <= dx && Math.abs(other.y - y) <= dy && Math.abs(other.z - z) <= dz) {
				near.add(other);
			}
		}
		return near;
	}

	@Override
	public String toString() {
		return type + " " + x + " " + y + " " + z;
	}
}
