/*
 * Stand-in for Minecraft's SoundManager (not part of the mod): keeps what plays and prints what it
 * starts and stops. A track of the music category lasts 3 minutes, any other sound 2 seconds,
 * a looping one until stopped.
 */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1144 {
    private final Map<class_1113, Integer> playing = new LinkedHashMap<>();

    public void method_4873(class_1113 sound) {
        playing.put(sound, sound.getCategory() == class_3419.field_15253 ? 3600 : 40);
        System.out.println("[sound] play " + sound.getId() + " (" + sound.getCategory().getName()
                + (sound.isRepeatable() ? ", loop" : "") + ")");
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound) != null) System.out.println("[sound] stop " + sound.getId());
    }

    /** Stops the sounds of a category, or only those with an id when one is given. */
    public void stopSounds(class_2960 id, class_3419 category) {
        for (class_1113 s : List.copyOf(playing.keySet()))
            if ((id == null || s.getId().equals(id)) && (category == null || s.getCategory() == category)) method_4870(s);
    }

    public boolean isPlaying(class_3419 category) {
        return playing.keySet().stream().anyMatch(s -> s.getCategory() == category);
    }

    public Map<class_1113, Integer> getPlaying() { return playing; }

    public void tick() {
        for (Iterator<Map.Entry<class_1113, Integer>> it = playing.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<class_1113, Integer> e = it.next();
            if (!e.getKey().isRepeatable() && e.setValue(e.getValue() - 1) <= 1) it.remove();
        }
    }
}
