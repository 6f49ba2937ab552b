/*
 * Finds resource ids by name at run time through reflection on the generated R class, in place of
 * compile-time R references. Each getter builds a nested class name from the context's package
 * name, the R class name and a resource type, loads it with Class.forName, and reads the static
 * field whose name was passed in. Any failure is printed and turned into -1, or into null for the
 * styleable array; failures include a missing class, a missing field or a field of another type.
 */
package com.telviza.base.baseutil;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceIdUtil {
    
    /**
     * Throwing Error also blocks reflective instantiation, and the class holds only static
     * members.
     */
    private ResourceIdUtil() {
        throw new Error("Do not need instantiate!");
    }
    
    public static final String R_CLASS_NAME = "R";
    /**
     * Nested classes use $ in their binary name, so Class.forName needs R$anim, not R.anim.
     */
    public static final String INNER_CLASS_SEPARATOR = "$";
    public static final String DOT = ".";
    
    /**
     * Each type string must equal the nested class name inside R, because it is appended unchanged
     * to form the class name.
     */
    public static final String ANIM_TYPE = "anim";
    public static final String ATTR_TYPE = "attr";
    public static final String COLOR_TYPE = "color";
    public static final String DIMEN_TYPE = "dimen";
    public static final String DRAWABLE_TYPE = "drawable";
    public static final String ID_TYPE = "id";
    public static final String LAYOUT_TYPE = "layout";
    public static final String MENU_TYPE = "menu";
    public static final String RAW_TYPE = "raw";
    public static final String STRING_TYPE = "string";
    public static final String STYLE_TYPE = "style";
    public static final String STYLEABLE_TYPE = "styleable";

    /**
     * anim 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getAnimId(Context context, String name) {
        int id = -1;
        try {
            // With package name a.b this loads a.b.R$anim, so the lookup works only when R lives
            // under the package that getPackageName returns.
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + ANIM_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            // The field is static, so get takes a null receiver. The boxed Integer is unboxed into
            // id, and a non-int field throws a ClassCastException that is caught below.
            id = (Integer) field.get(null);
        } catch (Exception e) {
            // Any failure leaves id at -1, which callers must check before using it as a resource
            // id.
            e.printStackTrace();
        }

        return id;
    }

    /**
     * attr 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getAttrId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + ATTR_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * color 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getColorId(Context context, String name) {
        int id = -1;
        try {
            // This returns the id of a colour resource, not the colour value; turning it into an
            // ARGB int still needs the Resources object.
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + COLOR_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * dimen 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getDimenId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + DIMEN_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * drawable 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getDrawableId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + DRAWABLE_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * view id 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getViewId(Context context, String name) {
        int id = -1;
        try {
            // Uses type id, so name title reads field title of a.b.R$id, the id given to a view in
            // a layout.
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + ID_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * layout 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getLayoutId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + LAYOUT_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * menu 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getMenuId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + MENU_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * raw 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getRawId(Context context, String name) {
        int id = -1;
        try {
            // Raw ids are usually passed to openRawResource, and a -1 there fails with a
            // resource-not-found error.
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + RAW_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * string 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getStringId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + STRING_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * style 特定资源id
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int getStyleId(Context context, String name) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + STYLE_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * styleable 特定资源id数组
     * 
     * @param context 上下文
     * @param name 名称
     */
    public static int[] getStyleableArray(Context context, String name) {
        // The default here is null rather than -1, because the field holds an int array.
        int[] id = null;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + STYLEABLE_TYPE);
            String fieldName = name;
            Field field = clazz.getDeclaredField(fieldName);
            // Under the usual R layout, the declare-styleable entry with this name is an int array
            // of attribute ids, as passed to obtainStyledAttributes.
            id = (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * styleable id身份名称
     * 
     * @param context 上下文
     * @param idName id名称
     * @param itemName item名称
     */
    public static int getStyleableItemId(Context context, String idName, String itemName) {
        int id = -1;
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + DOT + R_CLASS_NAME + INNER_CLASS_SEPARATOR + STYLEABLE_TYPE);
            // Joins the two names with an underscore, so MyView and textColor read
            // R$styleable.MyView_textColor. Under the usual R layout that value is an index into
            // the array from getStyleableArray, not a resource id.
            String fieldName = idName + "_" + itemName;
            Field field = clazz.getDeclaredField(fieldName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here -1 again marks failure, and it can never be a valid array index.
        return id;

    }
}
