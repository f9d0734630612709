/*
 * Describes one selectable language: an icon resource id, a display name, a language code and a
 * selection flag that starts false.
 */
package vn.galvevik.common.object;

import android.content.Context;

import vn.galvevik.activity.R;

public class LanguageObj {

    public int imgId;
    public String name;
    public String langCode;
    public boolean isSelected = false;

    public LanguageObj(int imgId, String name, String langCode) {
        this.imgId = imgId;
        this.name = name;
        this.langCode = langCode;
    }

    public LanguageObj() {

    }

    /**
     * Builds a new object for vi, en or my, using the matching drawable and a name read from
     * Context resources. Any other code returns null, a null langCode throws NullPointerException
     * in the String switch, and no field of this instance is read.
     */
    public LanguageObj getLanguageObjByCode(Context context, String langCode){
        switch (langCode) {
            case "vi":
                return new LanguageObj(R.drawable.icon_lang_vn, context.getString(R.string.txt_lang_vi), langCode);
            case "en":
                return new LanguageObj(R.drawable.icon_lang_en, context.getString(R.string.txt_lang_en), langCode);
            case "my":
                return new LanguageObj(R.drawable.icon_lang_mm, context.getString(R.string.txt_lang_my), langCode);
            default:
                return null;
        }

    }


}
