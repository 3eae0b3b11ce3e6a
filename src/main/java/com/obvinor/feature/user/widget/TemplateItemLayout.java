package com.obvinor.feature.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.databinding.LayoutTemplateItemBinding;

/**
 * A form row: a label on the left, the content in the middle (read-only text, or an input when
 * {@code til_editable}) and a right view (an arrow by default for read-only rows, or the layout
 * {@code til_right_layout} names, e.g. a "get code" text). {@code til_content_layout} replaces the
 * content view, e.g. by a long input with its character counter. The right view can be swapped and reset.
 */
public class TemplateItemLayout extends FrameLayout {

    private final VectorCompatTextView label;
    private final TextView content;
    private final View defaultRightView;
    private View rightView;

    public TemplateItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public TemplateItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutTemplateItemBinding binding =
                LayoutTemplateItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateItemLayout, defStyleAttr, 0);
        boolean editable = a.getBoolean(R.styleable.TemplateItemLayout_til_editable, false);

        binding.templateLeft.setLayoutResource(R.layout.layout_template_item_left);
        label = (VectorCompatTextView) binding.templateLeft.inflate();
        label.setText(a.getText(R.styleable.TemplateItemLayout_til_label));

        int contentLayout = a.getResourceId(R.styleable.TemplateItemLayout_til_content_layout, 0);
        binding.templateCenter.setLayoutResource(contentLayout != 0 ? contentLayout : editable
                ? R.layout.layout_template_item_content_editable
                : R.layout.layout_template_item_content_read);
        View center = binding.templateCenter.inflate();
        // A content layout with more than the text (layout_user_input_content: the input and its
        // counter) has its input under et_user_input_content.
        content = center instanceof TextView ? (TextView) center
                : (TextView) center.findViewById(R.id.et_user_input_content);
        content.setText(a.getText(R.styleable.TemplateItemLayout_til_content));
        content.setHint(a.getText(R.styleable.TemplateItemLayout_til_hint));
        if (editable) {
            content.setInputType(a.getInt(R.styleable.TemplateItemLayout_android_inputType,
                    InputType.TYPE_CLASS_TEXT));
        }

        int rightLayout = a.getResourceId(R.styleable.TemplateItemLayout_til_right_layout,
                editable ? 0 : R.layout.layout_template_item_arrow);
        if (rightLayout != 0) {
            binding.templateRight.setLayoutResource(rightLayout);
            defaultRightView = binding.templateRight.inflate();
        } else {
            defaultRightView = binding.templateRight;
        }
        rightView = defaultRightView;
        a.recycle();
    }

    public String getContentText() {
        return content.getText().toString();
    }

    public void setContentText(CharSequence text) {
        content.setText(text);
    }

    public void setContentHintText(CharSequence hint) {
        content.setHint(hint);
    }

    public void setLabelText(CharSequence text) {
        label.setText(text);
    }

    /** The view now standing on the right: the default one or the one {@link #setRightView} put. */
    public View getRealRightView() {
        return rightView;
    }

    public void setRightView(View view) {
        if (view == rightView) return;
        ViewGroup parent = (ViewGroup) rightView.getParent();
        int index = parent.indexOfChild(rightView);
        ViewGroup.LayoutParams params = view.getLayoutParams() != null
                ? view.getLayoutParams() : rightView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        rightView = view;
    }

    public void resetRightView() {
        setRightView(defaultRightView);
    }
}
