/*
 * inflate inflates the ScrollView root and attaches it to the parent only when asked. The private
 * constructor then looks up each view once by id and keeps it in a final field. getRoot hands back
 * the root. A lookup that finds no view with its id leaves that field null instead of failing. The
 * public fields are then used directly, with no further lookups.
 */
package net.rennelia.brac.bmfpodcs.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import net.rennelia.brac.bmfpodcs.R;

/**
 * View binding of res/layout/fragment_loan_csi_job.xml, written as Android's Gradle plugin would
 * generate it (that plugin isn't part of this build): one field per view the fragment uses.
 */
public final class FragmentLoanCsiJobBinding {

    /**
     * Kept private; callers reach it only through getRoot.
     */
    private final ScrollView rootView;
    public final LinearLayout AllotherTypeLL, dobLL, genderLL, insuranceOptionLL, insuranceTypeLL, loanInterestedLL,
            mainIDLL, nameLL, newInfoLL, premiumAmountLL, relationLL, spouseInfoLL, spouseNameLL, spouseNidLL, spousedobLL;
    public final RadioGroup loanInterestedRadioGroup;
    public final RadioButton yesId;
    public final Spinner genderSP, insuranceOptionSP, insuranceTypeSP, mainIDSP, relationSP;
    public final TextView dobTV, genderTV, insurOptionTV, insuranceTypeTV, mainIDTV, nameTV,
            preumAmtTV, relationTV, spouseNameTV, spouseNidTV, spousedobTV;
    public final EditText dobET, idIssueDate, idexpiryDate, idplaceisueET, mainidET, nameET,
            spouseNameET, spouseNidET, spousedobET;
    public final Button backBtn, nextBtn;

    /**
     * Only inflate calls this constructor.
     */
    private FragmentLoanCsiJobBinding(ScrollView root) {
        // Each findViewById searches the whole tree under this root.
        rootView = root;
        // A view whose class differs from its field's type throws ClassCastException at its
        // assignment, because the generic lookup is cast here. Adding a view takes a field, an
        // assignment here and the id in the layout.
        AllotherTypeLL = root.findViewById(R.id.AllotherTypeLL);
        dobLL = root.findViewById(R.id.dobLL);
        genderLL = root.findViewById(R.id.genderLL);
        insuranceOptionLL = root.findViewById(R.id.insuranceOptionLL);
        insuranceTypeLL = root.findViewById(R.id.insuranceTypeLL);
        loanInterestedLL = root.findViewById(R.id.loanInterestedLL);
        mainIDLL = root.findViewById(R.id.mainIDLL);
        nameLL = root.findViewById(R.id.nameLL);
        newInfoLL = root.findViewById(R.id.newInfoLL);
        premiumAmountLL = root.findViewById(R.id.premiumAmountLL);
        relationLL = root.findViewById(R.id.relationLL);
        spouseInfoLL = root.findViewById(R.id.spouseInfoLL);
        spouseNameLL = root.findViewById(R.id.spouseNameLL);
        spouseNidLL = root.findViewById(R.id.spouseNidLL);
        spousedobLL = root.findViewById(R.id.spousedobLL);
        loanInterestedRadioGroup = root.findViewById(R.id.loanInterestedRadioGroup);
        yesId = root.findViewById(R.id.yesId);
        genderSP = root.findViewById(R.id.genderSP);
        insuranceOptionSP = root.findViewById(R.id.insuranceOptionSP);
        insuranceTypeSP = root.findViewById(R.id.insuranceTypeSP);
        mainIDSP = root.findViewById(R.id.mainIDSP);
        relationSP = root.findViewById(R.id.relationSP);
        dobTV = root.findViewById(R.id.dobTV);
        genderTV = root.findViewById(R.id.genderTV);
        insurOptionTV = root.findViewById(R.id.insurOptionTV);
        insuranceTypeTV = root.findViewById(R.id.insuranceTypeTV);
        mainIDTV = root.findViewById(R.id.mainIDTV);
        nameTV = root.findViewById(R.id.nameTV);
        preumAmtTV = root.findViewById(R.id.preumAmtTV);
        relationTV = root.findViewById(R.id.relationTV);
        spouseNameTV = root.findViewById(R.id.spouseNameTV);
        spouseNidTV = root.findViewById(R.id.spouseNidTV);
        spousedobTV = root.findViewById(R.id.spousedobTV);
        dobET = root.findViewById(R.id.dobET);
        idIssueDate = root.findViewById(R.id.idIssueDate);
        idexpiryDate = root.findViewById(R.id.idexpiryDate);
        idplaceisueET = root.findViewById(R.id.idplaceisueET);
        mainidET = root.findViewById(R.id.mainidET);
        nameET = root.findViewById(R.id.nameET);
        spouseNameET = root.findViewById(R.id.spouseNameET);
        spouseNidET = root.findViewById(R.id.spouseNidET);
        spousedobET = root.findViewById(R.id.spousedobET);
        backBtn = root.findViewById(R.id.backBtn);
        nextBtn = root.findViewById(R.id.nextBtn);
    }

    public static FragmentLoanCsiJobBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the parent only supplies the root's layout params. The
        // layout's root must be a ScrollView or this cast fails.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_loan_csi_job, parent, false);
        // Attached by hand afterwards, so parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the views only after any attach, from the same root either way.
        return new FragmentLoanCsiJobBinding(root);
    }

    /**
     * The same root that inflate created, for the caller to display.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
