// Stand-in for the Bukkit API's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent
{
	private final Entity damager;
	private final Entity entity;
	private final double damage;
	private boolean cancelled;
	
	public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage)
	{
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}
	
	public Entity getDamager()
	{
		return damager;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
	
	/**
	 * Returns the damage passed in as is, unlike Bukkit, which applies the damage modifiers.
	 */
	public double getFinalDamage()
	{
		return damage;
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
