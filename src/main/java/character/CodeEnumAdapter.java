/*
 * Wire enum adapter that turns an integer wire value into a CharacterPackage constant through its
 * companion lookup; the constructor passes type, syntax and default straight to EnumAdapter.
 */
package character;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class CodeEnumAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int value) {
        return CharacterPackage.Companion.fromValue(value);
    }

    public CodeEnumAdapter(ee0.d_2 type, Syntax syntax, WireEnum defaultValue) {
        super(type, syntax, defaultValue);
    }
}
