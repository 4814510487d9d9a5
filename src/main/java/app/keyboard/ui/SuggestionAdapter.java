/*
 * List adapter that shows each string in items as a centred 26sp text row 46dp tall, sized from
 * the owning EmojiPanel's context and density. Recycled TextViews are reused, so only the text is
 * set on each bind.
 */
package app.keyboard.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SuggestionAdapter extends BaseAdapter {
   public final EmojiPanel emojiPanel;
   /**
    * The displayed strings. getCount, getItem and getView read this list directly and do not copy
    * it.
    */
   public List items;

   public SuggestionAdapter(EmojiPanel emojiPanel) {
      this.emojiPanel = emojiPanel;
      this.items = CollectionsKt.emptyList();
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return (String)this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the item id.
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView view = null;
      // A recycled view that is not a TextView is discarded, and a fresh one is built below.
      if (convertView instanceof TextView) {
         view = (TextView)convertView;
      }

      if (view == null) {
         EmojiPanel panel = this.emojiPanel;
         view = new TextView(panel.getContext());
         view.setGravity(Gravity.CENTER);
         view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
         // Row height is 46dp in pixels from the panel's density; for example, 138px at density 3.
         view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(46 * panel.density)));
      }

      view.setText((CharSequence)this.items.get(position));
      return view;
   }
}
