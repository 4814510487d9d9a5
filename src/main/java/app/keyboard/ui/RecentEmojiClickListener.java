/*
 * Handles a tap in the emoji grid: the tapped emoji is passed to the panel's recentsStore
 * callback, then moved to the front of the stored recents and saved as a space-separated
 * preference. While tab 0 is selected, the grid reloads so it shows the new order at once.
 */
package app.keyboard.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecentEmojiClickListener implements AdapterView.OnItemClickListener {
    public final EmojiPanel panel;

    public RecentEmojiClickListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SuggestionAdapter adapter = this.panel.adapter;
        String item = (String) adapter.items.get(position);
        this.panel.recentsStore.invoke(item);
        // Move the picked emoji to the front of the stored recents.
        ArrayList<String> argument = new ArrayList<>(this.panel.loadRecents());
        argument.remove(item);
        argument.add(0, item);
        LanguagePreferences prefs = this.panel.prefs;

        // Keeps at most 32 entries; remove drops only the first earlier copy of the emoji.
        List<String> args = CollectionsKt.take(argument, 32);

        prefs.prefs.edit().putString("emoji_recents", CollectionsKt.joinToString(args, " ", "", "", -1, "...", null)).apply();
        if (this.panel.selectedIndex == 0) {
            ArrayList<String> arg = this.panel.loadRecents();
            adapter.items = arg;
            adapter.notifyDataSetChanged();
        }
    }
}
