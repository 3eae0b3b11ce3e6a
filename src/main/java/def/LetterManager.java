package def;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter papers of the notes and the one chosen, kept in the "note_letter" preferences.
 */
public class LetterManager {

    private static final String PREFS = "note_letter";
    private static final String KEY_SELECTED = "selected_letter";
    public static final String DEFAULT_LETTER_ID = "letter_plain";

    private static final LetterManager INSTANCE = new LetterManager();

    public static LetterManager getInstance() {
        return INSTANCE;
    }

    private LetterManager() {
    }

    /** The papers, plain ones first; each call gives fresh copies, so marks don't carry over. */
    public List<NoteLetter> getLetters(Context context) {
        String[] ids = context.getResources().getStringArray(com.obvinor.mimikkoui.R.array.p08_note_letter_ids);
        String[] names = context.getResources().getStringArray(com.obvinor.mimikkoui.R.array.p08_note_letter_names);
        String[] colors = context.getResources().getStringArray(com.obvinor.mimikkoui.R.array.p08_note_letter_colors);
        String tipFormat = context.getString(com.obvinor.mimikkoui.R.string.p08_note_letter_tip);
        List<NoteLetter> letters = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            letters.add(new NoteLetter(ids[i], names[i], String.format(tipFormat, names[i]),
                    android.graphics.Color.parseColor(colors[i]), ids[i].startsWith("vip_")));
        }
        return letters;
    }

    /**
     * The paper with this id; for an id that names no paper (e.g. the device's id, which has
     * none), the paper chosen last, else the plain one.
     */
    public NoteLetter findLetter(Context context, String id) {
        List<NoteLetter> letters = getLetters(context);
        for (NoteLetter letter : letters) {
            if (TextUtils.equals(letter.id, id)) return letter;
        }
        String selected = getSelectedLetterId(context);
        NoteLetter fallback = letters.get(0);
        for (NoteLetter letter : letters) {
            if (TextUtils.equals(letter.id, selected)) return letter;
            if (TextUtils.equals(letter.id, DEFAULT_LETTER_ID)) fallback = letter;
        }
        return fallback;
    }

    public String getSelectedLetterId(Context context) {
        return prefs(context).getString(KEY_SELECTED, DEFAULT_LETTER_ID);
    }

    public void setSelectedLetterId(Context context, String id) {
        prefs(context).edit().putString(KEY_SELECTED, id).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
