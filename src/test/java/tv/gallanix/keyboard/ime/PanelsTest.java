/*
 * Drives the keyboard's side panels through a started service: the language picker from the chip,
 * the theme grid from the palette button, and the emoji panel from the emoji key. Views are found
 * by their text or content description and clicked. The tests then check the service's fields, the
 * saved preferences and which view fills the content area. Other tests call setLanguageEnabled
 * directly and check how recent emoji are ordered and capped.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.ui.EmojiPanel;
import app.keyboard.ui.InputMethod;
import app.keyboard.ui.Language;
import app.keyboard.ui.ThemeGridView;
import app.keyboard.ui.LanguagePickerView;
import app.keyboard.ui.Themes;
import tv.gallanix.keyboard.R;
import tv.gallanix.keyboard.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    /**
     * Matches either visible text or content description and returns the first hit; if nothing
     * matches, get(0) throws.
     */
    static View find(View panel, String description) {
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, description, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /**
     * The layout after the click gives the picker its size before its height is compared.
     */
    static LanguagePickerView openPicker(GallanixInputMethodService svc) {
        svc.bar.chip.performClick();
        Harness.layout(svc);
        return (LanguagePickerView) svc.panel;
    }

    @Test
    public void j12ChipAndLanguagePanel() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        assertTrue(svc.bar.chip.getText().toString().startsWith("Sinhala"));
        int keysHeight = svc.keyboardView.getHeight();
        LanguagePickerView picker = openPicker(svc);
        // The picker takes the keyboard's exact height, so opening it does not resize the input
        // area.
        assertEquals(keysHeight, picker.getHeight());
        // Child 1 of the picker is a ScrollView wrapping the language list, whose first three rows
        // are Sinhala, Tamil and English by content description.
        LinearLayout list = (LinearLayout) ((ScrollView) picker.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("Sinhala", "Tamil", "English").get(i), list.getChildAt(i).getContentDescription());
        }

        // Choosing a method row closes the panel, switches language and method, stores
        // tamil_method, and the chip then shows both names.
        find(picker, "Tamil Tamil99").performClick();
        assertNull(svc.panel);
        assertEquals(Language.TA, svc.language);
        assertEquals(InputMethod.TAMIL99, svc.method);
        assertEquals(InputMethod.TAMIL99.id, svc.prefs.prefs.getString("tamil_method", null));
        assertEquals("Tamil · Tamil99", svc.bar.chip.getText().toString());

        picker = openPicker(svc);
        // Adds Korean to the language key and closes the picker with ABC; from Tamil, two presses
        // of the language key reach Korean.
        find(picker, "Korean on the language key").performClick();
        find(picker, "ABC").performClick();
        assertNull(svc.panel);
        Harness.tap(svc, "language");
        Harness.tap(svc, "language");
        assertEquals(Language.KO, svc.language);

        picker = openPicker(svc);
        // Trying to switch off every enabled language leaves exactly one, and the picker's list
        // matches the saved one.
        for (Language l : Language.values()) {
            if (picker.enabledLanguages.contains(l)) {
                find(picker, l.displayName + " on the language key").performClick();
            }
        }
        assertEquals(1, svc.prefs.getEnabled().size());
        assertEquals(svc.prefs.getEnabled(), picker.enabledLanguages);

        // The gear entry opens SettingsActivity.
        find(picker, "⚙").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void setLanguageEnabledKeepsOne() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        // The default list is Sinhala, Tamil, English. Disabling the current Sinhala moves the
        // service to the remaining English, and disabling the last language is ignored, both in
        // the result and in the prefs.
        assertEquals(Arrays.asList(Language.SI, Language.EN), svc.setLanguageEnabled(Language.TA, false));
        assertEquals(Arrays.asList(Language.EN), svc.setLanguageEnabled(Language.SI, false));
        assertEquals(Language.EN, svc.language);
        assertEquals(Arrays.asList(Language.EN), svc.setLanguageEnabled(Language.EN, false));
        assertEquals(Arrays.asList(Language.EN), svc.prefs.getEnabled());
    }

    static int background(GallanixInputMethodService svc) {
        // The root's background is a ColorDrawable set to the theme's background colour.
        return ((ColorDrawable) svc.root.getBackground()).getColor();
    }

    @Test
    public void j13ThemePanel() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        assertEquals(Themes.SKY.background, background(svc));
        svc.bar.paletteButton.performClick();
        Harness.layout(svc);
        ThemeGridView grid = (ThemeGridView) svc.panel;
        ((View) find(grid, "Night").getParent()).performClick();
        assertEquals(Themes.NIGHT.background, background(svc));
        assertEquals(Themes.NIGHT, svc.keyboardView.theme);
        // A second service started afterwards reads the saved theme, so the choice persists.
        GallanixInputMethodService again = Harness.start(Harness.editor());
        assertEquals(Themes.NIGHT.background, background(again));

        // Auto follows the night qualifier when chosen and again when the input view is rebuilt.
        // The qualifier ends at notnight so the rest of the test runs in day mode.
        RuntimeEnvironment.setQualifiers("+night");
        Harness.layout(svc);
        svc.bar.paletteButton.performClick();
        ((View) find(svc.panel, "Auto (system)").getParent()).performClick();
        assertEquals(Themes.NIGHT.background, background(svc));
        RuntimeEnvironment.setQualifiers("+notnight");
        Harness.layout(svc);
        svc.showThemePanel();
        ((View) find(svc.panel, "Auto (system)").getParent()).performClick();
        assertEquals(Themes.SKY.background, background(svc));
        RuntimeEnvironment.setQualifiers("+night");
        svc.setInputView(svc.onCreateInputView());
        assertEquals(Themes.NIGHT.background, background(svc));
        RuntimeEnvironment.setQualifiers("+notnight");

        Harness.layout(svc);
        svc.showThemePanel();
        grid = (ThemeGridView) svc.panel;
        // The button reads the on string while news is enabled. A click stores news_enabled as
        // false and changes the label, and a second click restores it.
        String on = svc.getString(R.string.language_news_on);
        assertEquals(on, grid.newsButton.getText().toString());
        grid.newsButton.performClick();
        assertEquals(false, svc.prefs.prefs.getBoolean("news_enabled", true));
        assertNotEquals(on, grid.newsButton.getText().toString());
        grid.newsButton.performClick();
        assertEquals(on, grid.newsButton.getText().toString());
    }

    static void pick(EmojiPanel panel, String emoji) {
        // Child 1 of the panel is the GridView. The emoji is clicked by its index in the adapter's
        // items, and the clicked view passed is null.
        GridView grid = (GridView) panel.getChildAt(1);
        int position = panel.adapter.items.indexOf(emoji);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void j14EmojiPanel() {
        EditText edit = Harness.editor();
        GallanixInputMethodService svc = Harness.start(edit);
        Harness.tap(svc, "emoji");
        EmojiPanel panel = (EmojiPanel) svc.panel;
        pick(panel, "😂");
        pick(panel, "😍");
        assertEquals("😂😍", edit.getText().toString());
        // Tab 0 shows recents, newest first.
        panel.tabs.get(0).performClick();
        assertEquals(Arrays.asList("😍", "😂"), panel.adapter.items);
        // One press of ⌫ removes the whole last emoji, both chars of its surrogate pair.
        find(panel, "⌫").performClick();
        assertEquals("😂", edit.getText().toString());
        find(panel, "ABC").performClick();
        assertNull(svc.panel);
        assertTrue(svc.content.getChildAt(0) == svc.keyboardView);
    }

    @Test
    public void recentsNewestFirstAtMost32() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        Harness.tap(svc, "emoji");
        EmojiPanel panel = (EmojiPanel) svc.panel;
        List<String> first = new ArrayList<>(panel.categories.get(0));
        // 41 picks with item 20 picked twice: the list is capped at 32, the repeat moves item 20
        // to the front without a duplicate (lastIndexOf is 0), and item 39 comes second.
        for (int i = 0; i < 40; i++) {
            pick(panel, first.get(i));
        }
        pick(panel, first.get(20));
        List<String> recents = panel.loadRecents();
        assertEquals(32, recents.size());
        assertEquals(first.get(20), recents.get(0));
        assertEquals(first.get(39), recents.get(1));
        assertEquals(recents.lastIndexOf(first.get(20)), 0);
    }
}
