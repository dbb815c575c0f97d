/*
 * Maps each action priority level to its Android drawable and colour resources, and builds
 * coloured UI pieces from them. Each constant overrides the three abstract resource getters.
 * getColor and getLightColor turn those resource ids into ARGB values through the application
 * context, and getCircleDrawable combines both colours into one shape. getType turns a stored name
 * back into a constant and falls back to Default when the name cannot be parsed.
 */
package com.valnoro.common.model.job.actions;

import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.valnoro.common.R;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.utility.Log;

public enum PriorityType{
    Default{
        @Override
        public int getButtonBackgroundResource(){
            return R.drawable.default_action_drawable;
        }

        @Override
        public int getColorResource(){
            return R.color.default_action_color;
        }

        @Override
        public int getLightColorResource(){
            return R.color.default_action_light_color;
        }
    },Success{
        @Override
        public int getButtonBackgroundResource(){
            return R.drawable.success_action_drawable;
        }

        @Override
        public int getColorResource(){
            return R.color.success_action_color;
        }

        @Override
        public int getLightColorResource(){
            return R.color.success_action_light_color;
        }
    },Info{
        @Override
        public int getButtonBackgroundResource(){
            return R.drawable.info_action_drawable;
        }

        @Override
        public int getColorResource(){
            return R.color.info_action_color;
        }

        @Override
        public int getLightColorResource(){
            return R.color.info_action_light_color;
        }
    },Warning{
        @Override
        public int getButtonBackgroundResource(){
            return R.drawable.warning_action_drawable;
        }

        @Override
        public int getColorResource(){
            return R.color.warning_action_color;
        }

        @Override
        public int getLightColorResource(){
            return R.color.warning_action_light_color;
        }
    },Danger{
        @Override
        public int getButtonBackgroundResource(){
            return R.drawable.danger_action_drawable;
        }

        @Override
        public int getColorResource(){
            return R.color.danger_action_color;
        }

        @Override
        public int getLightColorResource(){
            return R.color.danger_action_light_color;
        }
    };

    /**
     * Returns a drawable resource id rather than a Drawable, so callers must resolve it against a
     * Context themselves.
     */
    public abstract int getButtonBackgroundResource();
    public abstract int getColorResource();
    public abstract int getLightColorResource();
    /**
     * Resolves the resource id to a packed ARGB int through ContextCompat, using the application
     * context held by ApplicationManager, so it works without an Activity at hand.
     */
    public int getColor(){
        return ContextCompat.getColor(ApplicationManager.getInstacne().getApplicationContext(),getColorResource());
    }
    public int getLightColor(){
        return ContextCompat.getColor(ApplicationManager.getInstacne().getApplicationContext(),getLightColorResource());
    }

    /**
     * Builds a new oval on every call, filled with the light colour and outlined in the main
     * colour with a stroke two pixels wide. Callers can therefore change the returned shape
     * without affecting other callers.
     */
    public GradientDrawable getCircleDrawable(){
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getLightColor());
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(2,getColor());

        return shape;
    }

    /**
     * valueOf matches the exact constant name and is case-sensitive, so "Success" gives Success
     * but "success" or null is logged and gives Default.
     */
    public static PriorityType getType(String name){
        PriorityType result = Default;
        try{
            result = PriorityType.valueOf(name);
        }catch(NullPointerException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At getType(...) of PriorityType");
        }catch(IllegalArgumentException e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At getType(...) of PriorityType");
        }

        return result;
    }
}
