// Stands in for the Paper API: messages sent are kept and printed as plain text.
package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender {
    String getName();

    List<String> getReceived();

    default void sendMessage(String message) {
        String text = message.replaceAll("§.", "");
        getReceived().add(text);
        System.out.println("[to " + getName() + "] " + text);
    }

    default void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
