package def;

import com.obvinor.mimikkoui.R;

/**
 * The note widgets' resource ids, read from the app's R under the names the widgets use.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Layout {
        public static final int layout_note_text_colors = R.layout.layout_note_text_colors;
        public static final int layout_note_text_size = R.layout.layout_note_text_size;
        public static final int note_simple_toolbar = R.layout.note_simple_toolbar;
        public static final int layout_note_choose_letter = R.layout.layout_note_choose_letter;
        public static final int layout_note_letter_list = R.layout.layout_note_letter_list;
        public static final int layout_note_letter_vip_head = R.layout.layout_note_letter_vip_head;
    }

    public static final class Id {
        public static final int layout_selector_color_container = R.id.layout_selector_color_container;
        public static final int tv_note_textsize_small = R.id.tv_note_textsize_small;
        public static final int tv_note_textsize_medium = R.id.tv_note_textsize_medium;
        public static final int tv_note_textsize_large = R.id.tv_note_textsize_large;
        public static final int iv_note_toolbar_back = R.id.iv_note_toolbar_back;
        public static final int iv_note_toolbar_title = R.id.iv_note_toolbar_title;
        public static final int tv_note_letter_normal = R.id.tv_note_letter_normal;
        public static final int tv_note_letter_vip = R.id.tv_note_letter_vip;
        public static final int vp_note_letter = R.id.vp_note_letter;
        public static final int rlv_note_letter_list = R.id.rlv_note_letter_list;
    }

    public static final class Array {
        public static final int TextColors = R.array.TextColors;
    }

    public static final class Color {
        public static final int textSizeSelectColor = R.color.textSizeSelectColor;
    }

    public static final class Dimen {
        public static final int note_circle_color_padding = R.dimen.note_circle_color_padding;
    }
}
