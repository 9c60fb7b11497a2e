/*
 * A bottom-sheet DialogFragment that shows one grid cell per ShareItem. Builder collects channels
 * and contents in a ShareConfig; build pairs them into items and passes them in with setItems;
 * show adds the fragment to the activity. Tapping a cell shares through its channel, but only when
 * the platform's client is reported installed, and then closes the sheet. The item list exists
 * only on the instance, not in the arguments or in saved state.
 */
package com.dalrorel.powermanger.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.util.DensityUtil;
import com.umeng.socialize.Config;

import java.util.List;

public class ShareDialog extends DialogFragment implements SuperBaseAdapter.OnItemClickListener {


    /**
     * The arguments Bundle is empty; all data comes through setItems, which must be called before
     * the fragment is created.
     */
    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called after the fragment's own dismiss handling, and cleared in onDetach so the fragment
     * stops holding a reference to it.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.dismissListener = null;
    }

    /**
     * The style has to be set here, before the dialog is created, or it does not take effect. The
     * items are only held in this instance, so a sheet the system recreates has none and is closed.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        if (items == null) dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    /**
     * Runs on every onStart, once the dialog exists, so the layout is reapplied each time the
     * sheet starts. The window fills the width, has a fixed height derived from 165dp, dims what
     * is behind it by 0.55, and closes on a touch outside.
     */
    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // The attributes are read after the gravity is set, so the params object passed to
            // setAttributes still carries that gravity.
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.getInstance().dp2px(getActivity(), 165f);
            params.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(params);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SuperRecyclerView recyclerView = (SuperRecyclerView) view.findViewById(R.id.rcy_view);
        // Four columns. With the two items that addListener and addWebpage produce, the grid shows
        // one row of two cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The same 14dp value is passed for all three arguments.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.getInstance().dp2px(getActivity(), 14f),
                DensityUtil.getInstance().dp2px(getActivity(), 14f),
                DensityUtil.getInstance().dp2px(getActivity(), 14f)));
        // The adapter keeps the list it was given here, so a later setItems call does not change
        // the cells already shown.
        adapter = new ShareAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        ImageView closeIv = (ImageView) view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    private ShareAdapter adapter;

    public void setItems(List<ShareItem> items) {
        this.items = items;
    }

    private List<ShareItem> items;

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Reads the item from the adapter's own list by position rather than using the item
        // argument.
        ShareItem shareItem = adapter.mData.get(position);
        // Only when the install check passes is the share started and the sheet closed; otherwise
        // a toast appears and the sheet stays open. dismissAllowingStateLoss still works after the
        // activity has saved its state.
        if (PlatformInstallChecker.getInstance().isInstalled(getContext(), shareItem.content.platform)) {
            ShareHelper.getInstance().share(shareItem.channel, shareItem.content);
            dismissAllowingStateLoss();
            return;
        }
        Toast.makeText(getContext(), "该客户端尚未安装", Toast.LENGTH_SHORT).show();
    }

    /**
     * The order of calls matters. Channels and contents are paired by position, so the n-th
     * channel added must be able to send the n-th content. addListener and addWebpage each add
     * WEIXIN first and CIRCLE second, so using both, in either order, lines them up.
     */
    public static class Builder {

        private final ShareConfig config;

        public Builder(Context context) {
            config = new ShareConfig(context);
            // Each new Builder replaces the SDK's static Config.dialog with a new LoadingDialog
            // for its context.
            Config.dialog = new LoadingDialog(context, 0);
        }

        public Context getContext() {
            return config.context;
        }

        public Builder addChannels(ShareChannel... channel) {
            for (int i = 0; i < channel.length; i++) {
                config.channels.add(channel[i]);
            }
            return this;
        }

        /**
         * Adds two new channels that share this one listener; it does not attach the listener to
         * channels already added.
         */
        public Builder addListener(ShareListener listener) {
            config.channels.add(new WeixinShareChannel(config.context, listener));
            config.channels.add(new CircleShareChannel(config.context, listener));
            return this;
        }

        public Builder addContents(ShareContent... content) {
            for (int i = 0; i < content.length; i++) {
                config.contents.add(content[i]);
            }
            return this;
        }


        /**
         * Both contents share the same params object and the same text values.
         */
        public Builder addWebpage(String title, String text, String targetUrl, ShareContent.ContentParams params) {
            config.contents.add(WeixinShareContent.create(config.context, WeixinShareContent.WeixinContentType.WEBPAGE, title, text, targetUrl, params));
            config.contents.add(CircleShareContent.create(config.context, CircleShareContent.CircleContentType.WEBPAGE, title, text, targetUrl, params));
            return this;
        }

        public ShareDialog build() {
            ShareDialog dialog = ShareDialog.newInstance();
            // The items are built at this point, so later calls on the Builder do not reach this
            // dialog.
            dialog.setItems(ShareItem.buildItems(config.channels, config.contents));
            return dialog;
        }


        public ShareDialog show(FragmentActivity context) {
            ShareDialog dialog = build();
            // The tag is the activity's simple class name, so every sheet shown from the same
            // activity uses the same tag.
            dialog.show(context.getSupportFragmentManager(), context.getClass().getSimpleName());
            return dialog;
        }
    }


}
