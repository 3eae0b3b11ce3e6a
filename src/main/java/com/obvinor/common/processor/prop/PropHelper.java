/*
 * Fills a view's annotated fields from XML attributes by reflection. init does nothing unless the
 * view's runtime class carries @Styleable. It then obtains a TypedArray for the styleable array
 * looked up by the class's simple name and reads each @Prop field with the getter its type picks.
 * It writes each result into the field and recycles the array. Call it once the view has its
 * context and attributes, before code reads those fields.
 */
package com.obvinor.common.processor.prop;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.common.utils.ResourceUtils;

import java.lang.reflect.Field;

public class PropHelper {
    public static void init(View view, AttributeSet attrs) {
        Styleable styleable = view.getClass().getAnnotation(Styleable.class);
        if (styleable != null) {
            String styleableName = view.getClass().getSimpleName();
            int[] styleableArray = ResourceUtils.getStyleableArray(view.getContext(), styleableName);
            TypedArray ta = view.getContext().obtainStyledAttributes(attrs, styleableArray);
            // getDeclaredFields covers only fields declared on the runtime class itself, so @Prop
            // fields inherited from a superclass are not filled.
            Field[] fields = view.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Prop prop = fields[i].getAnnotation(Prop.class);
                if (prop != null) {
                    String propKey = prop.value();
                    // The index into the TypedArray comes from the attribute name given in the
                    // annotation, not from the field's own name.
                    int styleableId = ResourceUtils.getStyleable(view.getContext(), propKey);
                    Prop.TYPE type = prop.type();
                    boolean defaultBool = prop.defaultBool();
                    int defaultInt = prop.defaultInt();
                    float defaultFloat = prop.defaultFloat();
                    Object value = null;
                    switch (type) {
                        case BOOLEAN:
                            value = ta.getBoolean(styleableId, defaultBool);
                            break;
                        case COLOR:
                            value = ta.getColor(styleableId, defaultInt);
                            break;
                        case DIMENSION:
                            value = ta.getDimension(styleableId, defaultFloat);
                            break;
                        case DIMENSION_PIXEL_OFFSET:
                            value = ta.getDimensionPixelOffset(styleableId, defaultInt);
                            break;
                        case DIMENSION_PIXEL_SIZE:
                            value = ta.getDimensionPixelSize(styleableId, defaultInt);
                            break;
                        case DRAWABLE:
                            // Drawable and string reads take no default, so an attribute absent
                            // from the XML leaves the field null.
                            value = ta.getDrawable(styleableId);
                            break;
                        case FLOAT:
                            value = ta.getFloat(styleableId, defaultFloat);
                            break;
                        case INTEGER:
                            value = ta.getInteger(styleableId, defaultInt);
                            break;
                        case RESOURCE_ID:
                            value = ta.getResourceId(styleableId, defaultInt);
                            break;
                        case STRING:
                            value = ta.getString(styleableId);
                            break;
                    }
                    try {
                        // Lets private fields be written. The field's declared type must accept
                        // the boxed value: an int field takes the Integer from getColor, a float
                        // field the Float from getDimension.
                        fields[i].setAccessible(true);
                        fields[i].set(view, value);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Recycled once, after every field has been read, because the TypedArray must not be
            // used after recycling.
            ta.recycle();
        }
    }
}
