/*
 * onCreate copies the launching Intent's extras into three places. These are the static Global
 * fields, the shared preferences and the fragment's constructor arguments. It writes them before
 * showing LoanCSIInfoFrag as the whole window content, so the ids can be read from Global or the
 * preferences afterwards.
 */
package net.rennelia.brac.bmfpodcs.loanproposal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import net.rennelia.brac.bmfpodcs.database.model.Instalment;
import net.rennelia.brac.bmfpodcs.utils.Global;
import net.rennelia.brac.bmfpodcs.utils.MyPreferences;
import net.rennelia.brac.bmfpodcs.utils.TabLayoutSelection;

/**
 * The app's start: opens the proposal in the Intent extras (see README) on its CSI tab, tab 0. This
 * app holds only that tab, so moving to any other ends the activity.
 */
public class LoanProposalActivity extends FragmentActivity implements TabLayoutSelection {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent proposal = getIntent();
        // A missing extra leaves null here.
        Global.BranchCode = proposal.getStringExtra("branchCode");
        // Missing int extras become 0.
        Global.instalment = new Instalment(proposal.getStringExtra("projectCode"), proposal.getStringExtra("loanProduct"),
                proposal.getIntExtra("durationInMonths", 0), proposal.getIntExtra("proposedLoanAmount", 0));
        // apply updates the in-memory preferences at once and writes to disk later, so
        // Global.getProcessID sees the new value immediately.
        MyPreferences.get(this).edit()
                .putInt(MyPreferences.PROCESS_ID, proposal.getIntExtra("processId", 0))
                .putInt(MyPreferences.PREREQUISITE_ID, proposal.getIntExtra("prerequisiteId", 0))
                .putString(MyPreferences.INSURANCE_PRODUCT_ID, proposal.getStringExtra("insuranceProductId"))
                .apply();
        // The fragment gets tab position 0 and this activity as its TabLayoutSelection.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LoanCSIInfoFrag(
                proposal.getStringExtra("memberID"), proposal.getStringExtra("loanProduct"), proposal.getStringExtra("loanID"),
                proposal.getStringExtra("newLoanId"), proposal.getStringExtra("enrollId"), 0, this,
                proposal.getStringExtra("vo_code"), proposal.getStringExtra("name"))).commit();
    }

    @Override
    public void currentTabPosition(int position) {
        // Any position other than 0 closes the activity.
        if (position != 0) {
            finish();
        }
    }
}
