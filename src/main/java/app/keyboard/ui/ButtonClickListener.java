/*
 * Click listener whose action is chosen by an integer ID. ID 0 passes a language to a picker's
 * selection handler. ID 1 toggles that language's enabled state and redraws the picker's
 * checkmarks. Any other ID hands a string to a suggestion bar's state holder. viewGroup and
 * clickHandler are cast on each click according to the ID, so both must match the ID passed to the
 * constructor.
 */
package app.keyboard.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ButtonClickListener implements View.OnClickListener {
   public final int $callBackTypeID;
   public final Object clickHandler;
   public final ViewGroup viewGroup;

   public ButtonClickListener(ViewGroup viewGroup, Object clickHandler, int callBackTypeID) {
      this.$callBackTypeID = callBackTypeID;
      this.viewGroup = viewGroup;
      this.clickHandler = clickHandler;
   }

   @Override
   public final void onClick(View view) {
      Language language;
      switch($callBackTypeID) {
         case 0:
            LanguagePickerView picker = (LanguagePickerView)this.viewGroup;
            language = (Language)this.clickHandler;
            picker.selectionHandler.invoke(language, (Object)null);
            break;
         case 1:
            LanguagePickerView languagePicker = (LanguagePickerView)this.viewGroup;
            Language clicked = (Language)this.clickHandler;
            boolean enable;
            // Flip the state: a language not yet enabled asks to be enabled, and an enabled one
            // asks to be disabled.
            if (!languagePicker.enabledLanguages.contains(clicked)) {
               enable = true;
            } else {
               enable = false;
            }

            // The provider's returned list replaces the picker's list outright. Every row's
            // checkmark is then redrawn from it, so each row reflects whatever the provider
            // returned, not just the clicked row.
            languagePicker.enabledLanguages = (List)languagePicker.fallbackProvider.invoke(clicked, enable);
            Iterator entries = languagePicker.viewsByLanguage.entrySet().iterator();

            while(entries.hasNext()) {
               Map.Entry entry = (Map.Entry)entries.next();
               language = (Language)entry.getKey();
               languagePicker.updateCheckmark((TextView)entry.getValue(), languagePicker.enabledLanguages.contains(language));
            }
            break;
         default:
            ((SuggestionBar)this.viewGroup).stateHolder.invoke((String)this.clickHandler);
      }

   }
}
