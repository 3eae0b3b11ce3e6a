/*
 * Wire enum adapter whose fromValue maps an integer to a constant through Character.Companion in
 * this package; construction only forwards type, syntax and default value to EnumAdapter.
 */
package character;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class JsonEnumAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int value) {
        return Character.Companion.fromValue(value);
    }

    public JsonEnumAdapter(ee0.d_2 type, Syntax syntax, WireEnum defaultValue) {
        super(type, syntax, defaultValue);
    }
}
