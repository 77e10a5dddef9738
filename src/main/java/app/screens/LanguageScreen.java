/*
 * Shows six flag buttons and text labels on a settings screen. Tapping a flag sets
 * Settings2.languageCode, reloads tips and translations, relabels the screen and saves the
 * settings. refreshLabels gives the flag matching the current code progress 100 and the other five
 * progress 30, then retranslates the title and language label. Back or F1 returns to the intro
 * screen. update does nothing each frame except open the vibration gate.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;

import com.ralnoria.buddyjumper.background.MainActivity;

public class LanguageScreen extends BaseScreen {

    AnimatedButton englishButton;
    AnimatedButton spanishButton;
    AnimatedButton italianButton;
    AnimatedButton portugueseButton;
    AnimatedButton frenchButton;
    AnimatedButton germanButton;

    GameObject titleLabel;
    GameObject languageLabel;
    GameObject footerLabel;

    public LanguageScreen()  {


        // Runs on every construction, so the marker is appended again on each visit and
        // lastMessage keeps growing.
        GameState.lastMessage = GameState.lastMessage+" SCH_STG";

        this.setBackground("#afe6ff",10,30,0,0);

        background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
        background.setDrawable(true);

        // Flags sit 220 apart starting at x 730: 730, 950, 1170, 1390, 1610, 1830. At 180 wide
        // that leaves a 40 gap between flags. With scale 0.9 a pressed flag shrinks in steps of 3
        // from 180 to 162 wide, and from 137 to 122 high.
        englishButton = new AnimatedButton(GameState.regionsByKey.get("lang-gb"), "gb", 180, 137, 730, 860, 0.9f);
        // onTouchUp matches on this display name, not on the "gb" name argument. Each flag needs a
        // distinct display name.
        englishButton.setDisplayName("linguaAppEN");
        objects.add(englishButton);

        spanishButton = new AnimatedButton(GameState.regionsByKey.get("lang-es"), "es", 180, 137, 950, 860, 0.9f);
        spanishButton.setDisplayName("linguaAppES");
        objects.add(spanishButton);

        italianButton = new AnimatedButton(GameState.regionsByKey.get("lang-it"), "it", 180, 137, 1170, 860, 0.9f);
        italianButton.setDisplayName("linguaAppIT");
        objects.add(italianButton);

        portugueseButton = new AnimatedButton(GameState.regionsByKey.get("lang-pt"), "pt", 180, 137, 1390, 860, 0.9f);
        portugueseButton.setDisplayName("linguaAppPT");
        objects.add(portugueseButton);

        frenchButton = new AnimatedButton(GameState.regionsByKey.get("lang-fr"), "fr", 180, 137, 1610, 860, 0.9f);
        frenchButton.setDisplayName("linguaAppFR");
        objects.add(frenchButton);

        germanButton = new AnimatedButton(GameState.regionsByKey.get("lang-de"), "de", 180, 137, 1830, 860, 0.9f);
        germanButton.setDisplayName("linguaAppDE");
        objects.add(germanButton);


        // Created with empty text; refreshLabels swaps it for a translated copy before the first
        // layout.
        titleLabel = new GameObject("fontPrincipale","",1280,  1400, 0.58, new HexColor("#FFFFFF",255), true);
        objects.add(titleLabel);

        // x works out to 50 and y to 950. The text is filled in by refreshLabels.
        languageLabel = new GameObject("fontPrincipale","",1280-1230, 700+250, 0.46, new HexColor("#FFFFFF",255), false);
        objects.add(languageLabel);

        footerLabel = new GameObject("fontPrincipale","",1280-1230, 1650, 0.46, new HexColor("#FFFFFF",255), false);
        objects.add(footerLabel);



       // Must come after all six buttons and both labels exist, because refreshLabels uses each of
       // them.
       refreshLabels();


        GameManager.resize(this);

        this.layout();
        // Analytics are logged only when currentMacro is set. The cast needs that object to be a
        // MainActivity.
        if (GameState.currentMacro != null) ((MainActivity) GameState.currentMacro).logAnalyticsEvent("screen_view_settaggi");
    }

    // Evidenzia la bandiera della lingua attiva e aggiorna i testi tradotti.
    private void refreshLabels() {
       // The six checks are separate ifs, but the codes differ, so at most one matches. An
       // unmatched code leaves every flag at its current progress.
       if (Settings2.languageCode.equals("IT")) {
           englishButton.setProgressPercent(30);
           italianButton.setProgressPercent(100);
           portugueseButton.setProgressPercent(30);
           spanishButton.setProgressPercent(30);
           frenchButton.setProgressPercent(30);
           germanButton.setProgressPercent(30);
       }

        if (Settings2.languageCode.equals("EN")) {
            englishButton.setProgressPercent(100);
            italianButton.setProgressPercent(30);
            portugueseButton.setProgressPercent(30);
            spanishButton.setProgressPercent(30);
            frenchButton.setProgressPercent(30);
            germanButton.setProgressPercent(30);
        }

        if (Settings2.languageCode.equals("PT")) {
            englishButton.setProgressPercent(30);
            italianButton.setProgressPercent(30);
            portugueseButton.setProgressPercent(100);
            spanishButton.setProgressPercent(30);
            frenchButton.setProgressPercent(30);
            germanButton.setProgressPercent(30);
        }

        if (Settings2.languageCode.equals("ES")) {
            englishButton.setProgressPercent(30);
            italianButton.setProgressPercent(30);
            spanishButton.setProgressPercent(100);
            portugueseButton.setProgressPercent(30);
            frenchButton.setProgressPercent(30);
            germanButton.setProgressPercent(30);
        }

        if (Settings2.languageCode.equals("FR")) {
            englishButton.setProgressPercent(30);
            italianButton.setProgressPercent(30);
            frenchButton.setProgressPercent(100);
            portugueseButton.setProgressPercent(30);
            spanishButton.setProgressPercent(30);
            germanButton.setProgressPercent(30);
        }

        if (Settings2.languageCode.equals("DE")) {
            englishButton.setProgressPercent(30);
            italianButton.setProgressPercent(30);
            germanButton.setProgressPercent(100);
            portugueseButton.setProgressPercent(30);
            spanishButton.setProgressPercent(30);
            frenchButton.setProgressPercent(30);
        }


        // The title is rebuilt instead of edited in place, and remove-then-add moves the new title
        // to the end of objects.
        objects.remove(titleLabel);
        titleLabel = new GameObject("fontPrincipale",Localization.translate("SETTINGS"),1280,  1400, 0.58, new HexColor("#FFFFFF",255), true);
        objects.add(titleLabel);

        // This label keeps the same object and only gets new text.
        languageLabel.setRegionName(Localization.translate("GAME LANGUAGE"));

    }

    @Override
    public void onKeyDown(int keycode) {
        // Keys other than these two are ignored.
        switch (keycode) {
            // libGDX Keys.BACK (4) and Keys.F1 (131) both go back.
            case Input.Keys.BACK:
                GameState.activeDialog.showIntroScreen();
                break;
            case Input.Keys.F1:
                GameState.activeDialog.showIntroScreen();
                break;
        }
    }

    @Override
    public void onKeyUp(int keycode) {

    }

    @Override
    public void onTouchDown(float x, float y, int pointer, int button) {

    }

    @Override
    public void onTouchUp(float x, float y, int pointer, int button) {


        // Stays empty when no object contains the point, and then none of the branches below
        // match. The loop does not break, so if several objects contain the point, the last one in
        // objects decides.
        String value = "";
        for (GameObject selectable : objects) {

            if (selectable.containsPoint(x, y)) value = selectable.getDisplayName();
        }


        // Order matters: the code is set first so the reloads read the new language, and
        // refreshLabels runs after loadTranslations so translate returns the new text. Tapping the
        // flag that is already active still reloads and saves.
        if (value.equals("linguaAppEN")) {
            Settings2.languageCode = "EN";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }

        if (value.equals("linguaAppIT")) {
            Settings2.languageCode = "IT";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }

        if (value.equals("linguaAppPT")) {
            Settings2.languageCode = "PT";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }

        if (value.equals("linguaAppES")) {
            Settings2.languageCode = "ES";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }

        if (value.equals("linguaAppFR")) {
            Settings2.languageCode = "FR";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }

        if (value.equals("linguaAppDE")) {
            Settings2.languageCode = "DE";
            Localization.loadTips();
            Localization.loadTranslations();
            refreshLabels();
            GameManager.saveSettings();
        }




    }

    @Override
    public void onTouchMove(float x, float y, int pointer) {

    }

    @Override
    public void update() {
        // Opening the gate each frame lets vibrations queued by button releases go through.
        GameState.vibrationGate.open();

    }


}
