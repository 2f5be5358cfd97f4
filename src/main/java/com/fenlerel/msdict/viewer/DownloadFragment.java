package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.billing.BillingHelper;
import com.fenlerel.msdict.viewer.data.TrialManager;

/**
 * The buy screen's content: the product, its trial status, a buy button that asks the store and
 * a button for entering a key instead.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener {
    // Cancelling the key dialog brings the buy screen back.
    boolean registerOnResult = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.download, container, false);
        int daysLeft = TrialManager.getInstance(getActivity()).getRemainingTrials();
        ((TextView) view.findViewById(ViewIds.trial_days)).setText(daysLeft <= 0 ? getString(StringIds.label_about_no_trial)
                : String.format(getString(StringIds.label_about_trial_period), daysLeft));
        view.findViewById(ViewIds.buy_button).setOnClickListener(this);
        view.findViewById(ViewIds.redeem_code).setOnClickListener(new FinishAndStartListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        BillingHelper.getInstance().purchase(getActivity());
    }
}
