// Stand-in host: a plain server that loads the plug-in from its plugin.yml, with a stand-in Vault
// plug-in unless an argument is given, and reads typed commands from standard input (see README).
package host;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Host
{
	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		Bukkit.setServer(server);
		PluginManager pluginManager = server.getPluginManager();
		if (args.length == 0)
			pluginManager.enablePlugin(pluginManager.loadPlugin(new ByteArrayInputStream("name: Vault\nmain: org.bukkit.plugin.java.JavaPlugin".getBytes())));
		Plugin plugin = pluginManager.loadPlugin(Host.class.getResourceAsStream("/plugin.yml"));
		pluginManager.enablePlugin(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			String[] words = line.trim().split(" +", 2);
			String rest = words.length > 1 ? words[1] : "";
			String[] parts = rest.split(" +");
			if (words[0].equals("join"))
				server.addPlayer(new Player(rest));
			else if (words[0].equals("op") && server.getPlayer(rest) != null)
				server.getPlayer(rest).setOp(true);
			else if (words[0].equals("hit") && (parts.length == 3 || parts.length == 4 && parts[3].equals("cancelled")) && server.getPlayer(parts[0]) != null)
			{
				Player victim = server.getPlayer(parts[0]);
				double damage = Double.parseDouble(parts[1]);
				Entity damager = server.getPlayer(parts[2]) != null ? server.getPlayer(parts[2]) : new Entity() {};
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, damage);
				event.setCancelled(parts.length == 4);
				pluginManager.callEvent(event);
				if (!event.isCancelled())
					victim.setHealth(Math.max(0, victim.getHealth() - damage));
				if (victim.getHealth() == 0)
					victim.setHealth(20);
			}
			else if (rest.startsWith("/") && (words[0].equals("console") || server.getPlayer(words[0]) != null))
			{
				CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : server.getPlayer(words[0]);
				server.dispatchCommand(sender, rest.substring(1));
			}
			else if (!line.isBlank())
				System.out.println("host: cannot read \"" + line + "\"");
		}
		pluginManager.disablePlugin(plugin);
	}
}
