/*
 * Reads and writes keyboard language settings in one private SharedPreferences file. Languages are
 * stored by code, the enabled ones as a comma-separated string. getEnabled and getCurrent map the
 * stored codes back to Language values and fall back to SI when nothing matches. ensureEnabled and
 * setEnabled rewrite the enabled list. getMethod returns stored ids for Sinhala and Tamil and a
 * fixed InputMethod for every other language.
 */
package app.keyboard.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import methods.MethodCatalog;
import app.functions.IntTransform;

public final class LanguagePreferences {

    public final SharedPreferences prefs;

    public LanguagePreferences(ContextWrapper context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gallanix_keyboard", 0);
        this.prefs = sharedPreferences;
    }

    /**
     * A null package name is never refused; otherwise the name must appear among the
     * comma-separated entries stored under board_insert_refused.
     */
    public final boolean isRefused(String packageName) {
        if (packageName != null) {
            String string = this.prefs.getString("board_insert_refused", "");
            Intrinsics.checkNotNull(string);
            if (e0.c_2.X(string, new char[]{','}).contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing if lang is already enabled; otherwise it rewrites the whole list with lang
     * added.
     */
    public final void ensureEnabled(Language lang) {
        List current = getEnabled();
        if (current.contains(lang)) {
            return;
        }
        // Keeps the declaration order of the languages.
        ArrayList newEnabled = new ArrayList();
        Iterator iterator = Language.entries.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Language lang2 = (Language) next;
            if (current.contains(lang2) || lang2 == lang) {
                newEnabled.add(next);
            }
        }
        setEnabled(newEnabled);
    }

    public final Language getCurrent() {
        String string = this.prefs.getString("current_language", "si");
        Language found = null;
        Iterator iterator = Language.entries.iterator();
        while (iterator.hasNext()) {
            Language language = (Language) iterator.next();
            if (language.code.equals(string)) {
                found = language;
                break;
            }
        }
        // A stored code that matches no Language.code also yields SI.
        if (found == null) {
            return Language.SI;
        }
        return found;
    }

    public final List getEnabled() {
        String string = this.prefs.getString("enabled_languages", "si,ta,en");
        Intrinsics.checkNotNull(string);
        String[] separators = {","};
        Iterable parts = e0.c_2.W(string, separators);
        ArrayList codes = new ArrayList();
        for (Object part : parts) {
            boolean blank = StringsKt.isBlank((String) part);
            if (!blank) {
                codes.add(part);
            }
        }
        // Rebuilt by walking Language.entries, so the stored order and repeated codes make no
        // difference and unknown codes are dropped.
        ArrayList arrayList = new ArrayList();
        Iterator iterator = Language.entries.iterator();
        while (iterator.hasNext()) {
            Object language = iterator.next();
            if (codes.contains(((Language) language).code)) {
                arrayList.add(language);
            }
        }
        // When no stored code matches, the result is built from Language.SI instead of the empty
        // list.
        return arrayList.isEmpty() ? CollectionsKt.listOf(Language.SI) : arrayList;
    }

    public final boolean isWordSuggestionsEnabled() {
        return this.prefs.getBoolean("word_suggestions", true);
    }

    public final InputMethod getMethod(Language lang) {
        // Branches on the declaration position of the language, so reordering Language changes
        // which method each language gets; an ordinal above 15 throws NoWhenBranchMatchedException.
        switch (lang.ordinal()) {
            case 0:
                // A missing id passes null to MethodCatalog.fromId.
                return MethodCatalog.fromId(this.prefs.getString("sinhala_method", null));
            case 1:
                return MethodCatalog.fromId(this.prefs.getString("tamil_method", null));
            case 2:
                return InputMethod.ENGLISH;
            case 3:
                return InputMethod.HANGUL;
            case 4:
                return InputMethod.ROMAJI;
            case 5:
                return InputMethod.PINYIN;
            case 6:
            case 7:
            case 10:
            case 15:
                return InputMethod.DIRECT;
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
                return InputMethod.LATIN;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final void setCurrent(Language lang) {
        this.prefs.edit().putString("current_language", lang.code).apply();
    }

    public final void setEnabled(List langs) {
        // getEnabled reads this string back and matches each part against Language.code.
        this.prefs.edit().putString("enabled_languages", CollectionsKt.joinToString(langs, ",", "", "", -1, "...", new IntTransform(2))).apply();
    }

    public final void setSinhalaMethod(InputMethod method) {
        this.prefs.edit().putString("sinhala_method", method.id).apply();
    }

    public final void setTamilMethod(InputMethod method) {
        this.prefs.edit().putString("tamil_method", method.id).apply();
    }
}
