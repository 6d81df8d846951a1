/*
 * Concrete binding for the bottomsheet_seance layout. The public constructor has
 * ViewDataBinding.mapBindings walk the root view and fill a 42-slot array, placing id-bearing
 * views by the static id-to-slot table and the top NestedScrollView in slot 0. The private
 * constructor then casts each slot to its widget type and passes them to the base class in field
 * order, and afterwards sets the root tag and marks everything dirty. Later rebinds reach
 * executeBindings, which only clears mDirtyFlags. Every method that reads or writes mDirtyFlags
 * holds the instance lock while doing so.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.galvitia.cgp.utils.TextViewWithImages;

/**
 * The LayoutBinding class of the "bottomsheet_seance.xml".
 */
 public class BottomsheetSeanceBindingImpl extends BottomsheetSeanceBinding  {

    /**
     * Null, so mapBindings receives no included-layout table and maps only the views listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Maps each view id to its slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 41 are distinct and all below the array size of 42 passed to mapBindings. A
        // new view needs an unused slot, a larger size and a matching cast in the private
        // constructor.
        sViewsWithIds.put(R.id.id_root_bs, 1);
        sViewsWithIds.put(R.id.bg_blur_imageView, 2);
        sViewsWithIds.put(R.id.special_title_bs_textView, 3);
        sViewsWithIds.put(R.id.constraintLayout_all_bottomsheetseance, 4);
        sViewsWithIds.put(R.id.bg_blur_inside_imageView, 5);
        sViewsWithIds.put(R.id.textView_dateseance_bottomsheetseance, 6);
        sViewsWithIds.put(R.id.linear_layout_hour_pmr, 7);
        sViewsWithIds.put(R.id.textView_hour_bottomsheetseance, 8);
        sViewsWithIds.put(R.id.imageview_tag_audio_description, 9);
        sViewsWithIds.put(R.id.imageview_tag_deaf, 10);
        sViewsWithIds.put(R.id.linearLayout_tag_version, 11);
        sViewsWithIds.put(R.id.textView_tagnopicture_bottomsheetseance, 12);
        sViewsWithIds.put(R.id.textView_version_bottomsheetseance, 13);
        sViewsWithIds.put(R.id.special_des_textView, 14);
        sViewsWithIds.put(R.id.cardView, 15);
        sViewsWithIds.put(R.id.textView_title_bottomsheetseance, 16);
        sViewsWithIds.put(R.id.textView_duration_label, 17);
        sViewsWithIds.put(R.id.textView_duration_bottomsheetseance, 18);
        sViewsWithIds.put(R.id.textView_expectedend_bottomsheeseance, 19);
        sViewsWithIds.put(R.id.imageView_poster_bottomsheeseance, 20);
        sViewsWithIds.put(R.id.cardView2, 21);
        sViewsWithIds.put(R.id.textView_cinemaname_bottomsheetseance, 22);
        sViewsWithIds.put(R.id.position_view, 23);
        sViewsWithIds.put(R.id.room_textview, 24);
        sViewsWithIds.put(R.id.textView_sallenumber_bottomsheetseance, 25);
        sViewsWithIds.put(R.id.divider, 26);
        sViewsWithIds.put(R.id.imageview_tag_pmr, 27);
        sViewsWithIds.put(R.id.textView_nbavailableseets_bottomsheetseance, 28);
        sViewsWithIds.put(R.id.linearLayout_pmr, 29);
        sViewsWithIds.put(R.id.divider_tag, 30);
        sViewsWithIds.put(R.id.imageView_tag_bottomsheetseance, 31);
        sViewsWithIds.put(R.id.textView_accessibilite, 32);
        sViewsWithIds.put(R.id.expand_imageView, 33);
        sViewsWithIds.put(R.id.linear_layout_accessibilite_details_parent, 34);
        sViewsWithIds.put(R.id.linear_layout_tags_details, 35);
        sViewsWithIds.put(R.id.constraintlayout_tag_techno, 36);
        sViewsWithIds.put(R.id.imageview_techno, 37);
        sViewsWithIds.put(R.id.textview_title_techno, 38);
        sViewsWithIds.put(R.id.textview_techno_description, 39);
        sViewsWithIds.put(R.id.button_share_bottomsheetseance, 40);
        sViewsWithIds.put(R.id.button_book_bottomsheetseance, 41);
    }

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true from construction until
     * the first executeBindings; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public BottomsheetSeanceBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 42 is the array length: slot 0 plus the 41 slots in the table, so it must stay above the
        // largest slot number, 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast index must equal the slot given to that view's id in the static table. For
     * example, imageViewPosterBottomsheeseance reads bindings[20], the slot of
     * R.id.imageView_poster_bottomsheeseance. A wrong index would either throw ClassCastException
     * or bind the field to a different view. The 0 passed first means no observable fields are
     * tracked.
     */
    private BottomsheetSeanceBindingImpl(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (AppCompatButton) bindings[41]
            , (ImageButton) bindings[40]
            , (CardView) bindings[15]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[36]
            , (View) bindings[26]
            , (View) bindings[30]
            , (ImageView) bindings[33]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[20]
            , (ImageView) bindings[31]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[27]
            , (ImageView) bindings[37]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[29]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[35]
            , (NestedScrollView) bindings[0]
            , (ConstraintLayout) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[32]
            , (TextView) bindings[22]
            , (TextView) bindings[6]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[8]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (TextView) bindings[12]
            , (TextViewWithImages) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[39]
            , (TextView) bindings[38]
            );
        // Clears the plain tag the root carried for mapping; setRootTag then records this binding
        // on the root so bind can find it later.
        this.nestedScrollViewBsSeance.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first pending-binding pass runs
        // executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class ever sets; writing it under the lock keeps
                // hasPendingBindings and executeBindings from seeing a half-updated value.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the synchronized block, so the rebind scheduling does not run while
        // the instance lock is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the 0x1 written by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observable is registered, and a
        // change report never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags under the lock; no view is written here, so after this runs
            // hasPendingBindings returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
