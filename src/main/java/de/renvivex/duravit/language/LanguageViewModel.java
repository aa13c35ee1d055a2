/*
 * Supplies the fixed list of language entries shown by LanguageFragment. Its constructor takes the
 * parent BluetoothViewModel and hands its controller to the base class. sendPacket has an empty
 * body.
 */
package de.renvivex.duravit.language;

import android.app.Application;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.component.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public final class LanguageViewModel extends BaseViewModel {
    /**
     * Each entry pairs a string resource with a language code string; list order is display order.
     * The list is a mutable ArrayList handed out directly, so changes made through getLanguages
     * reach the adapter.
     */
    private final ArrayList<MenuAdapter.MenuItem2> languages = new ArrayList<>(Arrays.asList(
            new MenuAdapter.MenuItem2(R.string.language_german_identifier, "de"),
            new MenuAdapter.MenuItem2(R.string.language_english_identifier, "en"),
            new MenuAdapter.MenuItem2(R.string.language_french_identifier, "fr"),
            new MenuAdapter.MenuItem2(R.string.language_spanish_identifier, "es"),
            new MenuAdapter.MenuItem2(R.string.language_dutch_identifier, "nl"),
            new MenuAdapter.MenuItem2(R.string.language_italian_identifier, "it"),
            new MenuAdapter.MenuItem2(R.string.language_norwegian_identifier, "no"),
            new MenuAdapter.MenuItem2(R.string.language_polish_identifier, "pl"),
            new MenuAdapter.MenuItem2(R.string.language_portuguese_identifier, "pt"),
            new MenuAdapter.MenuItem2(R.string.language_swedish_identifier, "sv"),
            new MenuAdapter.MenuItem2(R.string.language_finnish_identifier, "fi"),
            new MenuAdapter.MenuItem2(R.string.language_croatian_identifier, "hr"),
            new MenuAdapter.MenuItem2(R.string.language_hungarian_identifier, "hu"),
            new MenuAdapter.MenuItem2(R.string.language_romanian_identifier, "ro"),
            new MenuAdapter.MenuItem2(R.string.language_slovene_identifier, "sl"),
            new MenuAdapter.MenuItem2(R.string.language_russian_identifier, "ru"),
            new MenuAdapter.MenuItem2(R.string.language_chinese_traditional_identifier, "zht"),
            new MenuAdapter.MenuItem2(R.string.language_chinese_simplified_identifier, "zhs"),
            new MenuAdapter.MenuItem2(R.string.language_japanese_identifier, "ja"),
            new MenuAdapter.MenuItem2(R.string.language_korean_identifier, "ko"),
            new MenuAdapter.MenuItem2(R.string.language_turkish_identifier, "tr"),
            new MenuAdapter.MenuItem2(R.string.language_bulgarian_identifier, "bg"),
            new MenuAdapter.MenuItem2(R.string.language_czech_identifier, "cs"),
            new MenuAdapter.MenuItem2(R.string.language_danish_identifier, "da"),
            new MenuAdapter.MenuItem2(R.string.language_estonian_identifier, "et"),
            new MenuAdapter.MenuItem2(R.string.language_korean_identifier, "ko"),
            new MenuAdapter.MenuItem2(R.string.language_lithuanian_identifier, "lt"),
            new MenuAdapter.MenuItem2(R.string.language_lettish_identifier, "lv"),
            new MenuAdapter.MenuItem2(R.string.language_slovakian_identifier, "sk")));

    public LanguageViewModel(Application application, BluetoothViewModel parent) {
        // parent must be non-null, since its controller is read before the base constructor runs.
        super(application, parent, parent.getController());
    }

    public final ArrayList<MenuAdapter.MenuItem2> getLanguages() {
        // Returns the same list instance every time, not a copy.
        return languages;
    }

    @Override
    public void sendPacket(byte commandId, byte[] response) {
    }
}
