/*
 * Builds a player settings dialog with three parts: an ExoPlayer track picker for renderer index 2
 * only, a subtitle size and colour editor with a live preview, and a list of subtitles the user
 * can pick to load. newInstance must be used, because initialize sets the subtitles, mapped track
 * info, title and listeners that onCreateView and the OK button read. OK stores the style in
 * PrefsManager and applies it to DetailsActivity.playerView's subtitle view. It then fires the
 * selection listener, which runs applySelection to rebuild the selector's parameters from the
 * retained TrackSelectionFragment. Every dismissal is forwarded to the caller's dismiss listener.
 */
package org.velvinia.baz.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.velvinia.baz.DetailsActivity;
import org.velvinia.baz.R;
import org.velvinia.baz.models.SubtitleModel;

public final class TrackSelectionDialog extends DialogFragment {


    /**
     * Maps a renderer index to its TrackSelectionFragment; initialize puts at most one entry,
     * under key 2.
     */
    private final SparseArray fragments = new SparseArray();
    /**
     * Receives the track type of renderer 2 from initialize.
     */
    private final ArrayList trackTypes = new ArrayList();
    TextView selectSubTitle;
    /**
     * Set by initialize; onOkClicked calls it with BUTTON_POSITIVE, which runs applySelection.
     */
    private DialogInterface.OnClickListener selectionListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * String resource used as the dialog title in onCreateDialog.
     */
    private int titleRes;
    ViewPager viewPager;
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    /**
     * Current subtitle size. The plus and minus buttons change it in steps of 1 and stop when it
     * equals exactly 99 or 1.
     */
    double textSize =20;
    /**
     * Index into the seven text-colour labels; it is saved to prefs only when OK is tapped.
     */
    int textColorCode;
    /**
     * Index into the eight background-colour labels; it is saved to prefs only when OK is tapped.
     */
    int bgColorCode;
    DetailsActivity detailsActivity;

    List subtitles;

    public TrackSelectionDialog() {
        // Keeps this instance across activity recreation, because the state set by initialize is
        // held only in fields and not in an arguments bundle.
        setRetainInstance(true);
    }

    public static TrackSelectionDialog newInstance(
            List subtitles,
            DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        // Fails when the selector has no mapped track info yet, so the dialog can only be built
        // after tracks have been mapped.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // The lambda captures this parameters snapshot, so applySelection builds on the parameters
        // as they were when the dialog was created.
        trackSelectionDialog.initialize(subtitles,
                R.string.track_selection_title,
                mappedTrackInfo,
                parameters,
                /* allowAdaptiveSelections= */ true,
                /* allowMultipleOverrides= */ false,
                (dialog, which) -> applySelection(parameters, mappedTrackInfo, trackSelectionDialog, trackSelector, dialog, which),
                        onDismissListener
                );
        return trackSelectionDialog;
    }

    private static boolean isSelectableRenderer(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        // True only when the renderer has at least one track group and is of audio, video or text
        // type; for example, a text renderer with zero groups returns false.
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
        int rendererType = mappedTrackInfo.getRendererType(rendererIndex);
        return trackGroupArray.length != 0 && isSupportedTrackType(rendererType);
    }

    /**
     * Rebuilds parameters for every renderer. Renderers without a fragment get getIsDisabled ==
     * false and an empty override list, so only index 2 can receive an override.
     */
    private static void applySelection(
    DefaultTrackSelector.Parameters parameters,
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
    TrackSelectionDialog trackSelectionDialog,
    DefaultTrackSelector trackSelector,
    DialogInterface dialog,
    int which
    ) {
        DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
        // Each renderer first has its overrides cleared, then gets its disabled flag. For example,
        // with three renderers and one override chosen at index 2, renderers 0 and 1 end up
        // cleared and enabled, and only 2 gets that override.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            builder.clearSelectionOverrides(i)
                    .setRendererDisabled(i, trackSelectionDialog.getIsDisabled(i));
            List selectionOverrides = trackSelectionDialog.getTrackOverrides(i);
            if (!selectionOverrides.isEmpty()) {
                // Only the first override is applied; newInstance passes allowMultipleOverrides
                // false, so the view reports at most one.
                builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), (DefaultTrackSelector.SelectionOverride)selectionOverrides.get(0));
            }
        }
        // Passing the builder applies the rebuilt parameters to the selector in a single call.
        trackSelector.setParameters(builder);
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The host must be a DetailsActivity, because subtitle picks call its loadSubtitles
        // through this reference.
        detailsActivity= (DetailsActivity)getContext();
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        viewPager=dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        selectSubTitle=dialogView.findViewById(R.id.select_sub);
        ImageView cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
        // Child fragments back the pager, so the retained TrackSelectionFragment belongs to this
        // dialog; the pager has zero or one page.
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));


        // Hides the track picker and its label when renderer 2 has nothing selectable; in that
        // case fragments is also empty.
        if (!isSelectableRenderer(mappedTrackInfo,2)) {

                    viewPager.setVisibility(View.GONE);
            selectSubTitle.setVisibility(View.GONE);

        }

        PrefsManager prefs=new PrefsManager(getContext());

        ImageView imgBg=dialogView.findViewById(R.id.img_bg);
        TextView subtitleTest=dialogView.findViewById(R.id.subtitle_test);
        TextView subtitleTest2=dialogView.findViewById(R.id.subtitle_test2);
        TextView sizeText=dialogView.findViewById(R.id.size_txt);

        ImageView sizePlus=dialogView.findViewById(R.id.size_plus);
        ImageView sizeNeg=dialogView.findViewById(R.id.size_neg);

        EditText txtColorSpinner=dialogView.findViewById(R.id.txt_color_spinner);
        EditText bgColorSpinner=dialogView.findViewById(R.id.bg_color_spinner);

        LinearLayout subsNew=dialogView.findViewById(R.id.subs_new);

        RecyclerView recyclerSubs=dialogView.findViewById(R.id.recyclerView_subs);

        cancelButton.setOnClickListener(v->dismissOnCancel(v));
        okButton.setOnClickListener(v->onOkClicked(subtitleTest,subtitleTest2,prefs,v));



        // The preview starts from the stored size and colours.
        subtitleTest.setTextSize(prefs.getInt("TXT_SIZE"));
        subtitleTest.setTextColor(prefs.getInt("TXT_COLOR"));
        subtitleTest.setBackgroundColor(prefs.getInt("BG_COLOR"));

        // The second preview's text colour holds the chosen background colour, because onOkClicked
        // reads the background back from it.
        subtitleTest2.setTextColor(prefs.getInt("BG_COLOR"));

        textSize=prefs.getInt("TXT_SIZE");
        // Double.toString shows a stored size of 18 as "18.0".
        sizeText.setText(Double.toString(textSize));

        sizePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Growth stops only at exactly 99; for example, 98 becomes 99 and the next tap
                // does nothing.
                if (textSize!=99){
                    textSize=textSize+1;
                    sizeText.setText(Double.toString(textSize));
                    subtitleTest.setTextSize((float)textSize);
                }
            }
        });

        sizeNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinking stops only at exactly 1; for example, 2 becomes 1 and the next tap
                // does nothing.
                if (textSize!=1){
                    textSize=textSize-1;
                    sizeText.setText(Double.toString(textSize));
                    subtitleTest.setTextSize((float)textSize);
                }
            }
        });


        // The background list has eight labels, and the handler below maps its first label to
        // transparent. The text list that follows has seven, one fewer.
        List<String> colorsList = new ArrayList<>();

        colorsList.add("بی رنگ");
        colorsList.add("سیاه");
        colorsList.add("سفید");
        colorsList.add("خاکستری");
        colorsList.add("سبز");
        colorsList.add("قرمز");
        colorsList.add("آبی");
        colorsList.add("زرد");


        List<String> colorsList2 = new ArrayList<>();

        colorsList2.add("سیاه");
        colorsList2.add("سفید");
        colorsList2.add("خاکستری");
        colorsList2.add("سبز");
        colorsList2.add("قرمز");
        colorsList2.add("آبی");
        colorsList2.add("زرد");

        // Copied into arrays because setSingleChoiceItems takes an array of items.
        String[] ssBg = new String[colorsList.size()];
        for (int i=0; i<colorsList.size(); i++)
        {
            ssBg[i] = colorsList.get(i);
        }

        String[] ssTxt = new String[colorsList2.size()];
        for (int i=0; i<colorsList2.size(); i++)
        {
            ssTxt[i] = colorsList2.get(i);
        }

        textColorCode= prefs.getInt("txt_COLOR_CODE");
        bgColorCode= prefs.getInt("BG_COLOR_CODE");
        txtColorSpinner.setText(ssTxt[prefs.getInt("txt_COLOR_CODE")]);

        txtColorSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // -1 leaves no item checked when the picker opens.
                builder.setSingleChoiceItems(ssTxt, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // v is the clicked EditText, so its label is updated to the chosen name.
                        TextView text=(TextView)v;

                        text.setText(ssTxt[which]);

                        // Indices follow the order of ssTxt: 0 to 6 map to black, white, gray,
                        // green, red, blue and yellow. For example, picking 4 makes the preview
                        // red and sets textColorCode to 4.
                        if (which==0){
                            subtitleTest.setTextColor(Color.BLACK);
                        }else if (which==1){
                            subtitleTest.setTextColor(Color.WHITE);
                        }else if (which==2){
                            subtitleTest.setTextColor(Color.GRAY);
                        }else if (which==3){
                            subtitleTest.setTextColor(Color.GREEN);
                        }else if (which==4){
                            subtitleTest.setTextColor(Color.RED);
                        }else if (which==5){
                            subtitleTest.setTextColor(Color.BLUE);
                        }else if (which==6){
                            subtitleTest.setTextColor(Color.YELLOW);
                        }
                        textColorCode=which;

                        dialog.dismiss();
                    }

                });

                builder.show();
            }

        });

        bgColorSpinner.setText(ssBg[prefs.getInt("BG_COLOR_CODE")]);

        bgColorSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setSingleChoiceItems(ssBg, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        TextView text=(TextView)v;

                        text.setText(ssBg[which]);

                        // Each choice sets both the preview background and the holder's text
                        // colour, so OK applies what the preview shows. For example, 0 gives
                        // transparent and 7 gives yellow.
                        if (which==0){
                            subtitleTest.setBackgroundColor(Color.TRANSPARENT);
                            subtitleTest2.setTextColor(Color.TRANSPARENT);
                        }else if (which==1){
                            subtitleTest.setBackgroundColor(Color.BLACK);
                            subtitleTest2.setTextColor(Color.BLACK);
                        }else if (which==2){
                            subtitleTest.setBackgroundColor(Color.WHITE);
                            subtitleTest2.setTextColor(Color.WHITE);
                        }else if (which==3){
                            subtitleTest.setBackgroundColor(Color.GRAY);
                            subtitleTest2.setTextColor(Color.GRAY);
                        }else if (which==4){
                            subtitleTest.setBackgroundColor(Color.GREEN);
                            subtitleTest2.setTextColor(Color.GREEN);
                        }else if (which==5){
                            subtitleTest.setBackgroundColor(Color.RED);
                            subtitleTest2.setTextColor(Color.RED);
                        }else if (which==6){
                            subtitleTest.setBackgroundColor(Color.BLUE);
                            subtitleTest2.setTextColor(Color.BLUE);
                        }else if (which==7){
                            subtitleTest.setBackgroundColor(Color.YELLOW);
                            subtitleTest2.setTextColor(Color.YELLOW);
                        }
                        bgColorCode=which;
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        // The subtitle list section is made visible only when there is at least one subtitle.
        if (subtitles.size()!=0) {
            subsNew.setVisibility(View.VISIBLE);
        }

        SubtitleAdapter adapter =new SubtitleAdapter(getContext(),subtitles);
        // Subtitles are laid out in a single horizontal row.
        recyclerSubs.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerSubs.setAdapter(adapter);

        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Gives the dialog its theme overlay; titleRes was set earlier by initialize.
        AppCompatDialog dialog = new AppCompatDialog(getActivity(),R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleRes);
        return dialog;
    }

    private void dismissOnCancel(View v) {

        dismiss();
    }

    private void onOkClicked(TextView subtitleTest, TextView subtitleTest2, PrefsManager prefs, View v) {

        // Colours are read back from the preview views, so untouched pickers still apply the
        // values that were loaded from prefs.
        int textColor = subtitleTest.getCurrentTextColor();

        int bgColor = subtitleTest2.getCurrentTextColor();

        // Size is applied in scaled pixels on the player's shared subtitle view, held in a static
        // field of DetailsActivity.
        DetailsActivity.playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        // The foreground and background come from the preview, while the window and edge are
        // transparent with no edge; the null typeface keeps the view's default.
        DetailsActivity.playerView.getSubtitleView().setStyle(new CaptionStyleCompat(textColor, bgColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null));
        // The size is stored truncated to an int, so a value of 20.0 is saved as 20.
        prefs.putInt("TXT_SIZE",(int) textSize);
        prefs.putInt("TXT_COLOR",textColor);
        prefs.putInt("BG_COLOR",bgColor);
        prefs.putInt("txt_COLOR_CODE",textColorCode);
        prefs.putInt("BG_COLOR_CODE",bgColorCode);

        // Track choices are applied only here, after the style has been saved; dismiss then runs
        // onDismiss.
        selectionListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether it comes from cancel, OK or a subtitle pick.
        dismissListener.onDismiss(dialog);
    }

    // Internal methods.
    private void initialize(
            List subtitles,
            int titleRes,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleRes = titleRes;
        this.subtitles=subtitles;
        this.selectionListener = onClickListener;
        this.dismissListener = onDismissListener;
        this.mappedTrackInfo=mappedTrackInfo;

        // Only renderer index 2 is ever offered; the others stay without a fragment.
        if (isSelectableRenderer(mappedTrackInfo,2)) {
            int trackType = mappedTrackInfo.getRendererType(2);
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(2);

            TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment = new TrackSelectionDialog.TrackSelectionFragment();
            // The fragment starts from the selector's current disabled flag and any override
            // already set for renderer 2's groups.
            trackSelectionFragment.configure(
                    mappedTrackInfo,
                    2,
                    parameters.getRendererDisabled(2),
                    parameters.getSelectionOverride(2, trackGroupArray),
                    allowAdaptiveSelections,
                    allowMultipleOverrides);
            fragments.put(2, trackSelectionFragment);
            trackTypes.add(trackType);
        }
    }

    public boolean getIsDisabled(int rendererIndex) {
        // SparseArray.get returns null for a missing key, and that case reads as not disabled.
        TrackSelectionDialog.TrackSelectionFragment fragment = (TrackSelectionDialog.TrackSelectionFragment) fragments.get(rendererIndex);
        return fragment != null && fragment.isDisabled;
    }

    public List getTrackOverrides(int rendererIndex) {
        TrackSelectionDialog.TrackSelectionFragment fragment = (TrackSelectionDialog.TrackSelectionFragment) fragments.get(rendererIndex);
        return fragment == null
                ? Collections.emptyList()
                : fragment.overrides;
    }

    // Internal classes.
    private final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the map, so it is 1 when renderer 2 is selectable and 0
            // otherwise.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int index) {
            // Lookup is by position, not key: position 0 returns the fragment stored under
            // renderer 2.
            return (Fragment) fragments.valueAt(index);
        }
    }

    /**
     * Holds one renderer's disabled flag and overrides, which TrackSelectionView updates through
     * onTrackSelectionChanged and applySelection reads on OK.
     */
    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        private int rendererIndex;
        List overrides;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;
        boolean isDisabled;

        public TrackSelectionFragment() {
            // Retained so that the choices made in the view survive activity recreation until OK
            // is tapped.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            // Adds an option to switch the renderer off, which comes back as isDisabled.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            // The view starts from the state set in configure; a null comparator keeps the tracks
            // in their given order.
            trackSelectionView.init(
                    mappedTrackInfo, rendererIndex, isDisabled, overrides, /* trackFormatComparator= */ null, this);
            return rootView;
        }

        public void configure(
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                int rendererIndex,
                boolean isDisabled,
                DefaultTrackSelector.SelectionOverride override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.mappedTrackInfo = mappedTrackInfo;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            // Holds zero or one override, matching what the selector reported for this renderer.
            this.overrides = override == null
                    ? Collections.emptyList()
                    : Collections.singletonList(override);
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        // TrackSelectionView.TrackSelectionListener implementation.

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List overrides) {
            // Each change replaces both values, so applySelection sees only the latest choice.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }

    }

    private class SubtitleAdapter extends RecyclerView.Adapter {



        private List subtitles = new ArrayList<>();
        private Context context;

        public SubtitleAdapter(Context context,List subtitles) {
            // Replaces the empty list created at the declaration with the caller's list, without
            // copying it.
            this.subtitles = subtitles;
            this.context=context;
        }



        @Override
        public int getItemCount() {
            return subtitles.size();
        }



        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindSubtitle((SubtitleViewHolder) holder,position);
        }

        public void bindSubtitle(final SubtitleViewHolder holder, int position){
            // Items must be SubtitleModel instances; each one shows its language.
            SubtitleModel subtitle = (SubtitleModel) subtitles.get(position);
            holder.languageText.setText(subtitle.getLanguage());

            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Loads the picked subtitle URL into DetailsActivity's current media
                            // source, then closes this dialog, which also triggers the dismiss
                            // listener.
                            detailsActivity.loadSubtitles(DetailsActivity.mediaSource, subtitle.getUrl(), context);

                            dismiss();
                        }
                    });

        }


        public class SubtitleViewHolder extends RecyclerView.ViewHolder {

            public TextView languageText;
            private View parentLayout;

            public SubtitleViewHolder(View v) {
                super(v);
                languageText =  v.findViewById(R.id.name);
                parentLayout=v.findViewById(R.id.lyt_parent);
            }
        }

        @Override
        public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because the RecyclerView adds the item
            // view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_subtitle, parent, false);
            SubtitleViewHolder vh = new SubtitleViewHolder(v);
            return vh;
        }
    }

}
