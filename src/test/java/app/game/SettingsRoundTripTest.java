/*
 * Stores a known value under every preference key the game keeps, loads them into GameManager's
 * state, wipes the stored file, saves again, and checks that each key comes back with the same
 * value. A key that loadSettings does not read, or that saveSettings does not write, fails the
 * test with its own name as the message.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.GameDriver;

/** The saved settings come back unchanged through GameManager's load and save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRoundTripTest {

    @Test
    public void everySavedSettingRoundTrips() {
        // Launching first sets up Gdx.app, which the preferences come from.
        GameDriver.launch();
        Preferences prefs = Gdx.app.getPreferences("PrefsBuddyJumperWow");
        Map<String, Object> stored = new HashMap<>();
        // The toggles are stored as false, the opposite of the true default the intro tests read
        // them with, so a toggle that is not loaded shows up.
        stored.put("musicaOn", false);
        stored.put("effettiSonoriOn", false);
        stored.put("vibrazioneOn", false);
        stored.put("ultimoLivelloSuperato", 2);
        stored.put("ultimoLivelloGiocato", 3);
        stored.put("ddd", 77);
        stored.put("refU", "abc123");
        stored.put("ultimaVersInst", 5);
        stored.put("ultimaCambioVersInst", "msg5");
        stored.put("ultimoPersonaggioSelezionato", "4");
        stored.put("reg", true);
        stored.put("linguaApp", "IT");
        stored.put("stelleLivello2", 3);
        stored.put("stelleAzzurreLivello2", 1);
        stored.put("recordLivello2", 12345);
        stored.put("UPers-4-2", 3);
        stored.put("UGrandezzaPalle", 2);
        stored.put("URaggioAzionePalle", 3);
        stored.put("UDistanzaCalamita", 4);
        stored.put("UForzaCalamita", 5);
        stored.put("stPrimaData", "2026-01-02");
        stored.put("stAvvii", 9);
        stored.put("stTotaleMonete", 99);
        stored.put("stNemici", 6);
        stored.put("stGiaGiudicato", true);
        stored.put("stGiudicato", "2026-02-03");
        stored.put("stMostrato", "2026-02-04");
        stored.put("stGiudicatoValore", 4);
        // The purchase key round-trips with GameState.purchaseKey as its value.
        stored.put("pp3", GameState.purchaseKey);
        stored.put("premioDayInizio", "2026-12-01");
        stored.put("premioDayUltimo", "2026-12-02");
        stored.put("totTempoInGame", 4321L);
        stored.put("ultimoGiroR", 111L);
        stored.put("ultimoMusicalP", 222L);
        stored.put("acq", "GPA.1");
        stored.put("statsPubIMo", 6);
        stored.put("statsPubRNN", 2);
        stored.put("schermataUpgradeVistaGiorno", "2026-11-30");
        // Flushed so that loadSettings reads the values from storage.
        prefs.put(stored);
        prefs.flush();

        GameManager.loadSettings();
        // Clearing before the save proves every value is written from memory and not left over in
        // the file.
        prefs.clear();
        GameManager.saveSettings();

        Map<String, ?> saved = prefs.get();
        for (Map.Entry<String, Object> entry : stored.entrySet()) {
            // Compared as strings, so a number saved back as int or long still matches; a key that
            // was not saved reads "null" and fails with that key as the message.
            assertEquals(entry.getKey(), String.valueOf(entry.getValue()), String.valueOf(saved.get(entry.getKey())));
        }
    }
}
