/*
 * Renders a rating panel for a TaskCSActionStep: a title, an optional description, one image radio
 * button per rating option and an optional follow-up checkbox. Taps write the chosen option or
 * checkbox state into the step, and the listener is told only when the step's setter returns true.
 * show rebuilds the content from the step and then makes the panel visible, with a circular reveal
 * in edit mode or at once in read mode; hide uses the mode of the last show. The latest hide
 * animation is stored so a later show can cancel it.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.valnoro.common.customwidget.RadioImageButtonX;
import com.valnoro.common.model.tasksys.ATSRatingOption;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCSActionStep;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewRatingBinding;

public class RatingView extends RelativeLayout {

    private final String TAG = "ash_rating_layout";
    private TsViewRatingBinding mBinding;
    /**
     * Mode from the last show call; hide reads it to pick an instant or an animated close.
     */
    private boolean mReadMode;
    /**
     * Latest hide animation, kept so show can cancel it.
     */
    private Animator mHideAnimator;

    /**
     * Listener to listen to information object that raised by the rating layout
     */
    public interface RatingLayoutInfoChangedListener {
        void onInfoChanged();
    }

    public RatingView(Context context) {
        super(context);
        initialize(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor delegates here with defStyleAttr 0.
     */
    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingView, defStyleAttr, 0);
        // First attribute of the RatingView styleable is the content background
        Drawable background = a.getDrawable(0);
        if (null != background)
            setContentBackground(background);

        a.recycle();
    }

    private void initialize(Context context){
        Log.d(TAG, "Initialize...");
        // Inflates the layout as this view's own children; the panel stays invisible until show.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ts_view_rating, this, true);
        setVisibility(INVISIBLE);
    }

    public void setContentBackground(Drawable layoutBackground){
        mBinding.ratingContent.setBackground(layoutBackground);
    }

    /**
     * Content is rebuilt before the visibility check, so calling show on a panel that is already
     * visible still refreshes the options and checkbox without animating again.
     */
    public void show(TaskCSActionStep actionStep, RatingLayoutInfoChangedListener infoChangedListener, boolean readMode){
        mReadMode = readMode;
        setupUI(actionStep, infoChangedListener, readMode);
        // Cancelling a pending hide ends it at once (INVISIBLE), so the reveal below runs.
        if (mHideAnimator != null)
            mHideAnimator.cancel();
        if (getVisibility() != VISIBLE){
            if (mReadMode)
                setVisibility(VISIBLE);
            else
                circularAnimation(this, null, true);
        }
    }

    /**
     * Does nothing when not visible; the close matches the mode passed to the last show.
     */
    public void hide(){
        if (getVisibility() == VISIBLE) {
            if (mReadMode)
                setVisibility(INVISIBLE);
            else
                circularAnimation(this,  null, false);
        }
    }

    private void setupUI(
            final TaskCSActionStep taskCSActionStep,
            final RatingLayoutInfoChangedListener infoChangedListener,
            boolean is_read_mode){

        if (taskCSActionStep == null)
            throw new NullPointerException("Task action can't be null");

        mBinding.title.setText(taskCSActionStep.getAction().title);
        // Read mode hides both title and description, leaving only the options and the checkbox.
        mBinding.title.setVisibility(is_read_mode ? View.GONE : View.VISIBLE);
        if (is_read_mode || taskCSActionStep.getAction().description.trim().isEmpty()){
            mBinding.description.setVisibility(View.GONE);
        }
        else {
            mBinding.description.setText(taskCSActionStep.getAction().description);
            mBinding.description.setVisibility(View.VISIBLE);
        }

        // One listener serves every option: the tag holds the option id. When the step accepts it,
        // every row is rechecked so only the tapped button stays checked; tapping the third option
        // after the first unchecks the first.
        View.OnClickListener onRatingOptionClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Rating Option Clicked: " + v.getTag().toString());
                if (taskCSActionStep.setSelectedRatingOptionId(v.getTag().toString())) {
                    for (int i = 0; i < mBinding.ratingLayout.getChildCount(); i++) {
                        View view = mBinding.ratingLayout.getChildAt(i);
                        RadioImageButtonX radioButton = view.findViewById(R.id.rating_button);
                        radioButton.setChecked(radioButton.equals(v));
                    }

                    if (infoChangedListener != null) {
                        infoChangedListener.onInfoChanged();
                    }
                }
            }
        };

        // Old rows are removed first so repeated show calls do not stack duplicate options.
        mBinding.ratingLayout.removeAllViews();
        float alphaNormal = Utils.getThemeAttrFloat(getContext(), R.attr.primaryContentAlpha);
        float alphaDisabled = Utils.getThemeAttrFloat(getContext(), R.attr.disabledAlpha);

        for (ATSRatingOption ratingOption : taskCSActionStep.getAction().getRatingOptions()){
            View ratingOptionView = LayoutInflater.from(getContext()).inflate(R.layout.view_material_rating_option, null, false);
            RadioImageButtonX ratingButton = ratingOptionView.findViewById(R.id.rating_button);
            TextView ratingTextView = ratingOptionView.findViewById(R.id.rating_text);
            ratingTextView.setText(ratingOption.label);

            int colorForeground = Utils.getThemeAttrColor(getContext(), R.attr.colorForeground);
            // The theme foreground is applied only when the helper returns something other than
            // -1; otherwise the button keeps its own normal color.
            if (colorForeground != -1)
                ratingButton.setNormalColor(colorForeground);

            // Ids outside the known set map to color resource -1, so getColor throws
            // Resources.NotFoundException. It is caught, and the row is still built with the
            // button's default selected color.
            try {
               ratingButton.setSelectedColor(ContextCompat.getColor(getContext(), getRatingSelectionColorResource(ratingOption.id)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            ratingButton.setImageResource(getRatingIconResource(ratingOption.id));
            // Matching ignores case, so a stored "option3" still checks the "OPTION3" row.
            ratingButton.setChecked(ratingOption.id.equalsIgnoreCase(taskCSActionStep.getSelectedRatingOptionId()));

            ratingButton.setTag(ratingOption.id);
            // In read mode every button is disabled and only the checked one keeps full alpha.
            // With option 3 selected, it shows at primaryContentAlpha and the rest drop to
            // disabledAlpha. In edit mode all stay at full alpha.
            ratingButton.setEnabled(!is_read_mode);
            ratingButton.setAlpha(ratingButton.isEnabled() || ratingButton.isChecked() ? alphaNormal : alphaDisabled);

            ratingButton.setOnClickListener(onRatingOptionClickListener);
            mBinding.ratingLayout.addView(ratingOptionView);
        }

        // The old listener is removed before the stored state is restored, so setChecked here
        // neither writes back to the step nor fires onInfoChanged. The new listener is attached
        // afterward.
        mBinding.followUpCheck.setOnCheckedChangeListener(null);
        // When the call-me option is off, the checkbox text and state are left untouched and only
        // its layout is hidden.
        if (taskCSActionStep.getAction().isEnableCallMeOption()){
            mBinding.followUpCheck.setText(taskCSActionStep.getAction().getCallMeOptionLabel());
            mBinding.followUpCheck.setChecked(taskCSActionStep.isFollowUpCall());
        }

        mBinding.followUpLayout.setVisibility(taskCSActionStep.getAction().isEnableCallMeOption() ? View.VISIBLE : View.GONE);
        // Read mode only makes the checkbox unclickable; it is not disabled.
        mBinding.followUpCheck.setClickable(!is_read_mode);

        mBinding.followUpCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (taskCSActionStep.setFollowUpCall(isChecked)) {
                    if (infoChangedListener != null) {
                        infoChangedListener.onInfoChanged();
                    }
                }
            }
        });
    }

    /**
     * Maps an option id to its face icon. "OPTION2" and "2" both give the dissatisfied icon, and
     * any id outside one to five falls back to the error outline icon.
     */
    private @DrawableRes int getRatingIconResource(String ratingValue){
        @DrawableRes  int ratingResource = R.drawable.ic_error_outline;
        switch (ratingValue){
            case "OPTION1":
            case "1":
                ratingResource = R.drawable.ic_sentiment_very_dissatisfied;
                break;
            case "OPTION2":
            case "2":
                ratingResource = R.drawable.ic_sentiment_dissatisfied;
                break;
            case "OPTION3":
            case "3":
                ratingResource = R.drawable.ic_sentiment_neutral;
                break;
            case "OPTION4":
            case "4":
                ratingResource = R.drawable.ic_sentiment_satisfied;
                break;
            case "OPTION5":
            case "5":
                ratingResource = R.drawable.ic_sentiment_very_satisfied;
                break;
        }
        return ratingResource;
    }

    /**
     * Uses the same id mapping for the selected color, from danger for the lowest option to light
     * success for the highest. An unknown id returns -1, which setupUI's catch absorbs.
     */
    private @ColorRes int getRatingSelectionColorResource(String ratingValue){
        @ColorRes int color = -1;
        switch (ratingValue){
            case "OPTION1":
            case "1":
                color = R.color.danger_action_color;
                break;
            case "OPTION2":
            case "2":
                color = R.color.warning_action_color;
                break;
            case "OPTION3":
            case "3":
                color = R.color.warning_action_light_color;
                break;
            case "OPTION4":
            case "4":
                color = R.color.success_action_color;
                break;
            case "OPTION5":
            case "5":
                color = R.color.success_action_light_color;
                break;
        }
        return color;
    }

    /**
     * Reveals or collapses the view with a circle centred on its bottom-right corner. The radius
     * is the view's diagonal, so a circle from that corner covers the whole view; a 1080 by 600
     * view gives a radius of 1235.
     */
    private void circularAnimation(final View view, final View sourceView, boolean isShowing) {
        int w = view.getWidth();
        int h = view.getHeight();
        int maxRadius = (int) Math.hypot(w, h);
        int centerX = w;
        int centerY = h;
        // With a source view, the centre moves to its horizontal middle and 56 pixels below its
        // bottom edge.
        if (sourceView != null) {
            // Set a center for touch
            centerX = (int) (sourceView.getX() + sourceView.getWidth() / 2);
            centerY = (int) sourceView.getY() + sourceView.getHeight() + (56 * 1);
        }
        if (isShowing) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, maxRadius);
            // The view is made visible as the reveal starts, so the growing circle can be seen.
            view.setVisibility(View.VISIBLE);
            anim.setDuration(700);
            anim.start();
        } else {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, maxRadius, 0);
            // The view stays visible while the circle shrinks and becomes invisible only in
            // onAnimationEnd.
            mHideAnimator = anim;
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(700);
            anim.start();
        }
    }

}
