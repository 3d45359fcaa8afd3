/*
 * Concrete binding for the article-details settings layout. It maps the layout's views into the
 * parent's fields and keeps enableDefinitionsButton and enableDefinitionsHintsTv in step with the
 * hasDefinitions variable. Setting the variable, through setHasDefinitions or setVariable, records
 * a dirty bit in mDirtyFlags and asks for a rebind. Later, executeBindings reads and clears those
 * bits under the instance lock and, if a relevant bit is set, enables or disables the switch and
 * picks the label colour. The constructor calls invalidateAll, so the first binding pass runs even
 * if no value is ever set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class LayoutArticleDetailsSettingsBindingImpl extends LayoutArticleDetailsSettingsBinding {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are not listed; they
        // hold the root and the two bound views, whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settingsMenuLayout, 3);
        sViewsWithIds.put(R.id.bottom_sheet_drag_handle, 4);
        sViewsWithIds.put(R.id.appearanceLayout, 5);
        sViewsWithIds.put(R.id.appearenceTitle, 6);
        sViewsWithIds.put(R.id.appearanceTableLayout, 7);
        sViewsWithIds.put(R.id.fontSizeTr, 8);
        sViewsWithIds.put(R.id.fontSizeTitle, 9);
        sViewsWithIds.put(R.id.fontSizeDecreaseBtn, 10);
        sViewsWithIds.put(R.id.fontSizeResetBtn, 11);
        sViewsWithIds.put(R.id.fontSizeIncreaseBtn, 12);
        sViewsWithIds.put(R.id.viewModeTr, 13);
        sViewsWithIds.put(R.id.colorThemeTitle, 14);
        sViewsWithIds.put(R.id.dayMode, 15);
        sViewsWithIds.put(R.id.grayMode, 16);
        sViewsWithIds.put(R.id.nightMode, 17);
        sViewsWithIds.put(R.id.featureLayout, 18);
        sViewsWithIds.put(R.id.featureTitle, 19);
        sViewsWithIds.put(R.id.featureTableLayout, 20);
        sViewsWithIds.put(R.id.defaultColorTr, 21);
        sViewsWithIds.put(R.id.defaultColorTv, 22);
        sViewsWithIds.put(R.id.defaultBtn, 23);
        sViewsWithIds.put(R.id.highlightOptionLayout, 24);
        sViewsWithIds.put(R.id.yellowBtn, 25);
        sViewsWithIds.put(R.id.greenBtn, 26);
        sViewsWithIds.put(R.id.blueBtn, 27);
        sViewsWithIds.put(R.id.pinkBtn, 28);
        sViewsWithIds.put(R.id.orangeBtn, 29);
        sViewsWithIds.put(R.id.colorPickerTr, 30);
        sViewsWithIds.put(R.id.colorPickerButtonTv, 31);
        sViewsWithIds.put(R.id.colorPickerButton, 32);
        sViewsWithIds.put(R.id.addToFlashCardTr, 33);
        sViewsWithIds.put(R.id.enableAddToFlashCardButtonTv, 34);
        sViewsWithIds.put(R.id.enableAddToFlashCardButton, 35);
        sViewsWithIds.put(R.id.addToNotebookTr, 36);
        sViewsWithIds.put(R.id.enableAddToNotebookButtonTv, 37);
        sViewsWithIds.put(R.id.enableAddToNotebookButton, 38);
        sViewsWithIds.put(R.id.showDefinitionsTr, 39);
    }

    /**
     * 40 is the total slot count, covering indices 0 to 39 as used in the casts below.
     */
    public LayoutArticleDetailsSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings slot is cast to the view type of its field; for example, slot 0 is the
     * ScrollView assigned to menuLayout and slot 2 the SwitchCompat assigned to
     * enableDefinitionsButton. If a view's type in the layout changes without matching casts here,
     * construction throws ClassCastException.
     */
    private LayoutArticleDetailsSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because no observable object is tracked, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.TableRow) bindings[33]
            , (android.widget.TableRow) bindings[36]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TableLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (android.widget.TableRow) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.TableRow) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (androidx.appcompat.widget.SwitchCompat) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[37]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TableLayout) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.TableRow) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatButton) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TableRow) bindings[39]
            , (android.widget.TableRow) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[25]
            );
        // mapBindings found these three views through their tags, so the tags are reset once the
        // views are held in fields.
        this.enableDefinitionsButton.setTag(null);
        this.enableDefinitionsHintsTv.setTag(null);
        this.menuLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, so the switch and label
        // reflect a null, and therefore false, value until one is set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, which executeBindings handles like a change to hasDefinitions because it
     * tests the mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to clear it; the read holds
     * the same lock as the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.hasDefinitions, so callers can tell the variable is
     * not part of this layout. A non-Boolean value for that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasDefinitions == variableId) {
            setHasDefinitions((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasDefinitions(@Nullable java.lang.Boolean HasDefinitions) {
        this.mHasDefinitions = HasDefinitions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasDefinitions);
        super.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a value set while binding is running
     * marks new work instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so both views use the same value even if it changes during the
        // pass.
        java.lang.Boolean mHasDefinitions = this.mHasDefinitions;
        // The mask 0x3 covers the variable bit and the invalidate-all bit; after invalidateAll,
        // 0x2 & 0x3 = 2, which is non-zero, so the views are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            boolean androidxDatabindingViewDataBindingSafeUnboxHasDefinitions = false;

            // safeUnbox maps null to false, so an unset flag disables the switch and gives the
            // label the R.color.white_mode_default colour.
            androidxDatabindingViewDataBindingSafeUnboxHasDefinitions = androidx.databinding.ViewDataBinding.safeUnbox(mHasDefinitions);
            int androidxDatabindingViewDataBindingSafeUnboxHasDefinitionsEnableDefinitionsHintsTvAndroidColorBlack293846ViewColorWhiteModeDefault = 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasDefinitions) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // getColorFromResource resolves the colour through the label view's context,
                    // so the result depends on that view's context.
                    androidxDatabindingViewDataBindingSafeUnboxHasDefinitionsEnableDefinitionsHintsTvAndroidColorBlack293846ViewColorWhiteModeDefault = androidxDatabindingViewDataBindingSafeUnboxHasDefinitions ? getColorFromResource(enableDefinitionsHintsTv, R.color.black_293846) : getColorFromResource(enableDefinitionsHintsTv, R.color.white_mode_default);
        if ((dirtyFlags & 0x3L) != 0) {

                    // With no definitions the switch is disabled, not hidden.
                    this.enableDefinitionsButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxHasDefinitions);
                    this.enableDefinitionsHintsTv.setTextColor(androidxDatabindingViewDataBindingSafeUnboxHasDefinitionsEnableDefinitionsHintsTvAndroidColorBlack293846ViewColorWhiteModeDefault);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasDefinitions
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(hasDefinitions) ? black_293846 : white_mode_default, false branch
        flag 3 (0x8L): safeUnbox(hasDefinitions) ? black_293846 : white_mode_default, true branch
    flag mapping end*/
}
