// Stand-in for the Bukkit API's Player: an online player whose UUID comes from their name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender
{
	private final String name;
	private final UUID uuid;
	private boolean op;
	private double health = 20;
	
	public Player(String name)
	{
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
	
	/**
	 * Prints to standard output, unlike Bukkit, which sends the message to the player.
	 */
	public void sendMessage(String message)
	{
		System.out.println(name + ": " + message);
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDisplayName()
	{
		return name;
	}
	
	public UUID getUniqueId()
	{
		return uuid;
	}
	
	public boolean isOp()
	{
		return op;
	}
	
	public void setOp(boolean op)
	{
		this.op = op;
	}
	
	public double getHealth()
	{
		return health;
	}
	
	public void setHealth(double health)
	{
		this.health = health;
	}
}
