/*
 * Collects the insurance details for a loan proposal on one tab of a tabbed form, then saves them
 * as a CsiEntity and moves to the next tab. onViewCreated calls InitView to build the spinners and
 * their listeners, then observes the form configuration to relabel or hide rows, and observes any
 * saved record for loanID to prefill the fields. Spinner and date-picker callbacks write their
 * choices into shared fields such as insuranceid, genderid and insurarDob, and the Next handler
 * reads those fields when it builds the entity. A change of insurance type or insurer birth date
 * calls getPremiumCalculation, which asks the view model for a premium and shows it.
 */
package net.rennelia.brac.bmfpodcs.loanproposal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.rennelia.brac.bmfpodcs.R;
import net.rennelia.brac.bmfpodcs.database.PoDcsDb;
import net.rennelia.brac.bmfpodcs.database.entites.AdmissionClientInfoEntity;
import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.database.entites.ErpMemberListEntity;
import net.rennelia.brac.bmfpodcs.database.entites.FormConfigEntity;
import net.rennelia.brac.bmfpodcs.database.model.PremiumAmountResponse;
import net.rennelia.brac.bmfpodcs.databinding.FragmentLoanCsiJobBinding;
import net.rennelia.brac.bmfpodcs.utils.DatePickerFragment;
import net.rennelia.brac.bmfpodcs.utils.Global;
import net.rennelia.brac.bmfpodcs.utils.Helpers;
import net.rennelia.brac.bmfpodcs.utils.LabelParing;
import net.rennelia.brac.bmfpodcs.utils.Limits;
import net.rennelia.brac.bmfpodcs.utils.MyPreferences;
import net.rennelia.brac.bmfpodcs.utils.TabLayoutSelection;
import net.rennelia.brac.bmfpodcs.viewmodel.AdmissionViewmodel;
import net.rennelia.brac.bmfpodcs.viewmodel.LoanViewmodel;

public class LoanCSIInfoFrag extends Fragment implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = "ContentValues";

    /**
     * Set in onCreateView and used by every listener, so no listener may run before the view is
     * inflated.
     */
    FragmentLoanCsiJobBinding binding;
    LoanViewmodel loanViewmodel;
    AdmissionViewmodel viewmodel;
    /**
     * insuranceAD, option_adapter, genderAD and mainidAdapter are created in InitView before the
     * observers are registered, so the prefill observer can look up saved values in them;
     * relationAD is rebuilt each time the gender changes.
     */
    ArrayAdapter<String> insuranceAD, option_adapter, genderAD, mainidAdapter, relationAD;
    /**
     * select_insurtype has no initial value and stays null until a real insurance type is picked
     * (position 0 sets it back to null); the other selections start as empty strings and keep the
     * label of the last non-placeholder choice.
     */
    String select_insurOption = "", select_insurtype, select_gender="", select_rltion= "", select_mainID="",
            loanProduct,loanID,newLoanId,enrollId,memberID, voCode, name;
    /**
     * insuranceid and insuroptionid equal the chosen spinner positions (0, 1 or 2); genderid,
     * rltionid and maintpeID are ids looked up from the dropdown table by label, and 0 means the
     * placeholder row is chosen.
     */
    int insuranceid = 0, insuroptionid = 0, genderid, rltionid, maintpeID;
    /**
     * Each flag is set by the field that opened the shared date picker, so onDateSet knows which
     * field the chosen date belongs to.
     */
    boolean pickingDob = false, pickingExpiryDate = false, pickingIssueDate = false;
    TabLayoutSelection tabLayoutSelection;
    /**
     * tabPosition is this tab's index in the host layout; Next moves to tabPosition+1 and Back to
     * tabPosition-1.
     */
    private int tabPosition,premiumAmount=0;
    /**
     * insurarDob keeps the insurer birth date as yyyy-MM-dd, the same format onDateSet produces,
     * because the dobET text also carries an age suffix and cannot be converted back;
     * insurarRelation is the saved relation label that setRelationshipSpinner tries to preselect.
     */
    private String insurarDob,insurarRelation,memberDob,select_dob="",dob="";
    /**
     * Set only by the yes/no radio group and read on Next only when process 1 with prerequisite 2
     * is active.
     */
    private boolean isMicroInsurance;
    private PoDcsDb poDcsDb;
    /**
     * Once Next has been pressed, a failed premium request no longer shows a toast.
     */
    private boolean nextButtonClicked=false;

    /**
     * loanID is the key used to load a saved record; when newLoanId is non-null it replaces loanID
     * as the key the record is saved under.
     */
    public LoanCSIInfoFrag(String memberID, String loanProduct, String loanID, String newLoanId, String enrollId, int position, TabLayoutSelection selection, String vo_code, String name) {
        this.tabPosition = position;
        tabLayoutSelection = selection;
        this.loanID=loanID;
        this.newLoanId=newLoanId;
        this.enrollId=enrollId;
        this.memberID=memberID;
        this.loanProduct=loanProduct;
        this.voCode = vo_code;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoanCsiJobBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // are not shared with other tabs.
        loanViewmodel = new ViewModelProvider(this).get(LoanViewmodel.class);
        viewmodel = new ViewModelProvider(this).get(AdmissionViewmodel.class);
        poDcsDb = PoDcsDb.getInstance(getContext());

        // Must run before the observers below are set up, because the prefill observer passes the
        // adapters created here to Global.setSpinnerValue.
        InitView();

        // Each form configuration entry is passed to checkStatus, which hides or relabels the
        // matching row; entries with column type 1 are also gathered into a local list.
        loanViewmodel.getLoanFormList().observe(getViewLifecycleOwner(), list -> {
            List<FormConfigEntity> formConfigEntities = new ArrayList<>();
            for(FormConfigEntity m :list){
                Log.i(TAG, "onChanged: "+m.getLebel());
                checkStatus(m);
                if(m.getColumnType()==1){
                    formConfigEntities.add(m);
                }
            }
        });

        // Prefills the form only when a record is stored under loanID; when nothing is stored,
        // every field keeps its InitView default.
        loanViewmodel.getloancsi(loanID).observe(getViewLifecycleOwner(), loanCSIEntityPresent -> {
            if (loanCSIEntityPresent != null) {
                dob=loanCSIEntityPresent.getCsi_dob();
                select_dob=dob;
                // Checking the yes button fires the radio group listener, which sets
                // isMicroInsurance to true; a saved false only unchecks yes and leaves
                // isMicroInsurance at its default of false.
                binding.yesId.setChecked(loanCSIEntityPresent.isCsi_microInsurance());
                Global.setSpinnerValue(insuranceAD, loanCSIEntityPresent.getCsi_insuranceType(), binding.insuranceTypeSP);
                Global.setSpinnerValue(option_adapter, loanCSIEntityPresent.getCsi_insuranceOption(), binding.insuranceOptionSP);

                Global.setEditTextValue(loanCSIEntityPresent.getCsi_spouseName(), binding.spouseNameET);
                Global.setEditTextValue(loanCSIEntityPresent.getCsi_spouseNid(), binding.spouseNidET);
                Global.setEditTextValue(Helpers.FormateDate(loanCSIEntityPresent.getCsi_spouseDob()), binding.spousedobET);
                // Saved gender and relation are stored as ids, so they are turned back into labels
                // to find the matching spinner rows.
                Global.setSpinnerValue(genderAD, Global.getTypeValueFromID(getContext(),loanCSIEntityPresent.getCsi_genderId(),getString(R.string.GenderId)), binding.genderSP);
                genderid = loanCSIEntityPresent.getCsi_genderId();

                // The gender spinner listener rebuilds the relation spinner with this label, so
                // the saved relation can be preselected in the filtered list.
                insurarRelation=Global.getTypeValueFromID(getContext(),loanCSIEntityPresent.getCsi_relationId(),getString(R.string.NoRelationshipId));

                Global.setEditTextValue(loanCSIEntityPresent.getCsi_name(), binding.nameET);
                Global.setEditTextValue(Helpers.FormateDate(loanCSIEntityPresent.getCsi_dob()), binding.dobET);
                Global.setSpinnerValue(mainidAdapter, Global.getTypeValueFromID(getContext(),loanCSIEntityPresent.getCsi_cardTypeId(),getString(R.string.cardTypeId)), binding.mainIDSP);
                Global.setEditTextValue(loanCSIEntityPresent.getCsi_mainIdNumber(), binding.mainidET);
                Global.setEditTextValue(Helpers.FormateDate(loanCSIEntityPresent.getCsi_insuranceExpireDate()), binding.idexpiryDate);
                Global.setEditTextValue(Helpers.FormateDate(loanCSIEntityPresent.getCsi_insuranceIssueDate()), binding.idIssueDate);

                // insurarDob and insuranceid are restored before the premium is requested, because
                // getPremiumCalculation sends both values.
                insurarDob=loanCSIEntityPresent.getCsi_dob();
                insuranceid=loanCSIEntityPresent.getCsi_insuranceId();
                getPremiumCalculation(insuranceid);

            }
        });

        // Reads the shared selection fields and current text, builds the entity, and either lists
        // the validation errors or saves the entity and advances.
        binding.nextBtn.setOnClickListener(view1 -> {
            nextButtonClicked=true;
            // select_dob falls back to the birth date loaded from the saved record when no date
            // was picked in this session.
            if(select_dob==null){
                select_dob=dob;
            }
            String loanId;
            if(newLoanId==null){
                loanId=loanID;
            } else {
                loanId=newLoanId;
            }
            // Dates shown on screen are converted to database format here; the insurer DOB is
            // taken from insurarDob rather than dobET, whose text includes the age suffix.
            CsiEntity loancsi=new CsiEntity(loanId, select_insurtype,
                    select_insurOption, binding.spouseNameET.getText().toString(), binding.spouseNidET.getText().toString(),
                    Helpers.ConvertShowDateToDBFormate( binding.spousedobET.getText().toString()),select_gender, select_rltion,
                    binding.nameET.getText().toString(),insurarDob, binding.mainidET.getText().toString(),
                    select_mainID,maintpeID,insuranceid,insuroptionid,genderid,rltionid,
                    Helpers.ConvertShowDateToDBFormate(binding.idIssueDate.getText().toString()),Helpers.ConvertShowDateToDBFormate( binding.idexpiryDate.getText().toString()),
                    binding.idplaceisueET.getText().toString()
            );
            // In process 1 with prerequisite 2 the user chooses through the yes/no radio; in every
            // other mode the insurance rows are shown without that choice, so the flag is forced
            // true.
            if ((Global.getProcessID(getContext())==1) &&(Global.getPrerequisiteID(getContext())==2)) {
               loancsi.setCsi_microInsurance(isMicroInsurance);
            } else {
                loancsi.setCsi_microInsurance(true);
            }
            Log.i(TAG, "onPause: "+loancsi.toString() );

            // checkValidation returns one message per problem; for example, two errors "A" and "B"
            // become the dialog text "A\nB\n", and nothing is saved.
            List<String> errorList = loancsi.checkValidation();
            String message="";
            if (errorList.size()>0) {
                for(int i=0;i<errorList.size();i++){
                     message = message+errorList.get(i)+"\n";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(message);
                builder.setIcon(R.drawable.icons8_info_100px);
                builder.setTitle("Require Field");
                builder.create().show();
            } else {
                // The tab advances only after the insert call returns; a failed validation never
                // reaches this branch.
                PoDcsDb.getInstance(getContext()).loanDao().InsertCSIinfo(loancsi);
                tabLayoutSelection.currentTabPosition(tabPosition+1);
            }
        });

        // All three date fields open the same DatePickerFragment with this fragment as target, and
        // the chosen date arrives in onDateSet.
        binding.dobET.setOnClickListener(view1 -> {
            pickingDob = true;
            DialogFragment datePicker = new DatePickerFragment();
            datePicker.setTargetFragment(LoanCSIInfoFrag.this, 0);
            datePicker.show(getFragmentManager(), "targetDate");
        });

        binding.idexpiryDate.setOnClickListener(view1 -> {
            pickingExpiryDate = true;
            DialogFragment datePicker = new DatePickerFragment();
            datePicker.setTargetFragment(LoanCSIInfoFrag.this, 0);
            datePicker.show(getFragmentManager(), "targetDate");
        });

        binding.idIssueDate.setOnClickListener(view1 -> {
            pickingIssueDate = true;
            DialogFragment datePicker = new DatePickerFragment();
            datePicker.setTargetFragment(LoanCSIInfoFrag.this, 0);
            datePicker.show(getFragmentManager(), "targetDate");
        });

    }

    /**
     * Sets the starting visibility of each section for the current process mode and attaches the
     * listeners that later change that visibility and fill the shared selection fields.
     */
    private void InitView() {

        // Process 1 with prerequisite 2 shows only the yes/no question at first; every other mode
        // shows the insurance type and premium rows at once.
        if ((Global.getProcessID(getContext())==1) &&(Global.getPrerequisiteID(getContext())==2)) {
            binding.loanInterestedLL.setVisibility(View.VISIBLE);
            binding.insuranceTypeLL.setVisibility(View.GONE);
            binding.insuranceOptionLL.setVisibility(View.GONE);
            binding.premiumAmountLL.setVisibility(View.GONE);
            binding.newInfoLL.setVisibility(View.GONE);
        } else {
            binding.loanInterestedLL.setVisibility(View.GONE);
            binding.insuranceTypeLL.setVisibility(View.VISIBLE);
            binding.insuranceOptionLL.setVisibility(View.GONE);
            binding.newInfoLL.setVisibility(View.GONE);
            binding.premiumAmountLL.setVisibility(View.VISIBLE);
        }

        // Yes shows the type and premium rows; No hides every insurance section, including the
        // new-info block.
        binding.loanInterestedRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.yesId) {
                isMicroInsurance = true;
                binding.insuranceTypeLL.setVisibility(View.VISIBLE);
                binding.insuranceOptionLL.setVisibility(View.GONE);
                binding.premiumAmountLL.setVisibility(View.VISIBLE);
            } else if (i == R.id.noId) {
                isMicroInsurance = false;
                binding.insuranceTypeLL.setVisibility(View.GONE);
                binding.insuranceOptionLL.setVisibility(View.GONE);
                binding.premiumAmountLL.setVisibility(View.GONE);
                binding.newInfoLL.setVisibility(View.GONE);
            }
        });

        // Spinner positions map straight to insuranceid: 0 is the placeholder, 1 is a single
        // insurance and 2 is a double insurance, which also needs an insurer option.
        insuranceAD = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.insurance_type));
        binding.insuranceTypeSP.setAdapter(insuranceAD);
        binding.insuranceTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The placeholder clears both ids and select_insurtype, so a save without a type
                // carries null for it.
                if (i == 0) {
                    insuranceid = 0;
                    select_insurtype = null;
                    insuroptionid = 0;
                    binding.premiumAmountLL.setVisibility(View.GONE);
                    binding.insuranceOptionLL.setVisibility(View.GONE);
                    binding.newInfoLL.setVisibility(View.GONE);
                    binding.spouseInfoLL.setVisibility(View.GONE);
                } else if (i == 1) {     //propouse Individual Insurance
                    insuranceid = 1;
                    select_insurtype = adapterView.getItemAtPosition(i).toString();
                    // Only the individual type requests a premium at once; for a double insurance
                    // the premium is recalculated when the insurer birth date is picked.
                    getPremiumCalculation(insuranceid);
                    insuroptionid = 0;
                    // Resets the option spinner to its placeholder, because a single insurance has
                    // no insurer option.
                    binding.insuranceOptionSP.setSelection(0);
                    binding.insuranceOptionLL.setVisibility(View.GONE);
                    binding.newInfoLL.setVisibility(View.GONE);
                    binding.spouseInfoLL.setVisibility(View.GONE);
                    binding.premiumAmountLL.setVisibility(View.VISIBLE);

                } else if (i == 2) {  // double insurance
                    insuranceid = 2;
                    select_insurtype = adapterView.getItemAtPosition(i).toString();
                    binding.spouseInfoLL.setVisibility(View.GONE);
                    binding.newInfoLL.setVisibility(View.GONE);
                    binding.insuranceOptionLL.setVisibility(View.VISIBLE);
                    binding.premiumAmountLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        option_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.insurance_option));
        binding.insuranceOptionSP.setAdapter(option_adapter);
        // Option 1 reuses the spouse details from the member's admission record; option 2 clears
        // them and opens the new-insurer section.
        binding.insuranceOptionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    insuroptionid = 0;
                    binding.spouseInfoLL.setVisibility(View.GONE);
                    binding.newInfoLL.setVisibility(View.GONE);

                } else if (i == 1) {
                    insuroptionid = 1;
                    // Runs a database query on the UI thread each time option 1 is chosen.
                    AdmissionClientInfoEntity oldinfo=PoDcsDb.getInstance(getContext()).admissionDao().getAdmissionClientInfoData(memberID);
                    if(oldinfo==null){
                        Toast.makeText(getContext(), "Existing information not found! create new!", Toast.LENGTH_SHORT).show();
                        // With no admission record, the spinner is moved to position 2, which runs
                        // this listener again and clears the spouse fields for new entry.
                        binding.insuranceOptionSP.setSelection(2);
                    } else {
                        binding.spouseNameET.setText(oldinfo.getSpouseName());
                        binding.spouseNidET.setText(oldinfo.getSpouseNid());
                        binding.spousedobET.setText(Helpers.FormateDate(oldinfo.getSpouseDob()));
                        binding.spouseInfoLL.setVisibility(View.VISIBLE);
                        binding.newInfoLL.setVisibility(View.GONE);
                    }
                } else {
                    insuroptionid = 2;
                    binding.spouseNameET.setText("");
                    binding.spouseNidET.setText("");
                    binding.spousedobET.setText("");
                    binding.spouseInfoLL.setVisibility(View.GONE);
                    binding.newInfoLL.setVisibility(View.VISIBLE);
                }
                // Stores the label for every position, including the placeholder's label at
                // position 0.
                select_insurOption = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Gender labels come from the dropdown data under the GenderId key, and each change looks
        // up the matching id and rebuilds the relation spinner.
        genderAD = Global.setpSpinnerData(getContext(), getString(R.string.GenderId), genderAD, binding.genderSP);
        binding.genderSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    genderid = 0;
                    setRelationshipSpinner(genderid, insurarRelation);
                } else {
                    select_gender=adapterView.getItemAtPosition(i).toString();
                    genderid = PoDcsDb.getInstance(getContext()).syncDao().getDropdownID(select_gender, getString(R.string.GenderId));
                    setRelationshipSpinner(genderid, insurarRelation);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // At this point genderid is 0 and insurarRelation is null, so the relation spinner starts
        // with all six relations and nothing preselected.
        setRelationshipSpinner(genderid,insurarRelation);
        binding.relationSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    rltionid = 0;
                }else {
                    select_rltion=adapterView.getItemAtPosition(i).toString();
                    // The relation id is found by looking up the chosen label in the dropdown
                    // table under the relationship key.
                    rltionid = PoDcsDb.getInstance(getContext()).syncDao().getDropdownID(select_rltion, getString(R.string.NoRelationshipId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The card type list is built from dropdown data under the cardTypeId key, and each choice
        // sets the input rules for the ID number field.
        mainidAdapter = Global.setpSpinnerData(getContext(), getString(R.string.cardTypeId), mainidAdapter, binding.mainIDSP);
        binding.mainIDSP.setAdapter(mainidAdapter);
        binding.mainIDSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i==0){
                    maintpeID = 0;
                } else {
                    select_mainID=adapterView.getItemAtPosition(i).toString();
                    maintpeID = PoDcsDb.getInstance(getContext()).syncDao().getDropdownID(select_mainID, getString(R.string.cardTypeId));
                }

                // l is the row id, which an ArrayAdapter sets equal to the position, so rows 3 and
                // 4 show the issue date, expiry date and place fields with the place prefilled;
                // every other row clears those three fields.
                if (l==3 || l ==4) {
                    binding.AllotherTypeLL.setVisibility(View.VISIBLE);
                    binding.idplaceisueET.setText("Bangladesh");
                } else {
                    binding.AllotherTypeLL.setVisibility(View.GONE);
                    binding.idplaceisueET.setText("");
                    binding.idexpiryDate.setText("");
                    binding.idIssueDate.setText("");
                }
                // Each card type sets its own hint, keyboard type and maximum length: rows 1 and 2
                // allow 17 digits, row 3 allows 9 characters, row 4 allows 15 characters and row 5
                // allows 10 digits, while row 0 disables the field.
                switch (i) {
                    case 0:
                        binding.mainidET.setHint(getString(R.string.please_select_a_option));
                        binding.mainidET.setEnabled(false);
                        break;
                    case 1:
                        binding.mainidET.setHint(getString(R.string.seventeen_digits_birth_certificate_number));
                        binding.mainidET.setInputType(InputType.TYPE_CLASS_NUMBER);
                        binding.mainidET.setEnabled(true);
                        // setFilters replaces the whole filter array, so the length limit from an
                        // earlier card type does not carry over.
                        binding.mainidET.setFilters(new InputFilter[]{Helpers.inputValid(), new InputFilter.LengthFilter(17)});
                        break;
                    case 2:
                        binding.mainidET.setHint(getString(R.string.seventeen_digits_old_id_number));
                        binding.mainidET.setInputType(InputType.TYPE_CLASS_NUMBER);
                        binding.mainidET.setEnabled(true);
                        binding.mainidET.setFilters(new InputFilter[]{Helpers.inputValid(), new InputFilter.LengthFilter(17)});
                        break;
                    case 3:
                        binding.mainidET.setHint(getString(R.string.nine_digits_number));
                        binding.mainidET.setInputType(InputType.TYPE_CLASS_TEXT);
                        binding.mainidET.setEnabled(true);
                        binding.mainidET.setFilters(new InputFilter[]{Helpers.inputValid(), new InputFilter.LengthFilter(9)});
                        break;
                    case 4:
                        binding.mainidET.setHint(getString(R.string.fifteen_digits_number));
                        binding.mainidET.setInputType(InputType.TYPE_CLASS_TEXT);
                        binding.mainidET.setEnabled(true);
                        binding.mainidET.setFilters(new InputFilter[]{Helpers.inputValid(), new InputFilter.LengthFilter(15)});
                        break;
                    case 5:
                        binding.mainidET.setHint(getString(R.string.ten_digits_number));
                        binding.mainidET.setInputType(InputType.TYPE_CLASS_NUMBER);
                        binding.mainidET.setEnabled(true);
                        binding.mainidET.setFilters(new InputFilter[]{Helpers.inputValid(), new InputFilter.LengthFilter(10)});
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.backBtn.setOnClickListener(view -> tabLayoutSelection.currentTabPosition(tabPosition-1));
        // Shows 0 until a premium request succeeds.
        binding.preumAmtTV.setText(String.valueOf(premiumAmount));

    }

    /**
     * Builds the relation list for the chosen gender: a "Select" placeholder, then the matching
     * labels in the order the dropdown table returns them.
     */
    private void setRelationshipSpinner(int genderId,String insurarRelation) {
        ArrayList<String> rlName = new ArrayList<>() ;

        if(MyPreferences.isEnglish(getContext())){
            rlName.add("Select");
        } else {
            rlName.add("Select");
        }

        String RelationshipLebel[];
        if(MyPreferences.isEnglish(getContext())){
            RelationshipLebel = poDcsDb.syncDao().getDropdownData(getString(R.string.NoRelationshipId));
        }else {
            RelationshipLebel = poDcsDb.syncDao().getDropdownData(getString(R.string.NoRelationshipId));
        }

        // Gender id 1 keeps Husband, Father and Son, id 2 keeps Wife, Mother and Daughter, and any
        // other id keeps all six; for example, id 2 with data [Husband, Wife, Mother] gives
        // [Select, Wife, Mother].
        if (genderId == 1){
            for (int i = 0; i < RelationshipLebel.length; i++) {
                if(RelationshipLebel[i].equals("Husband")||RelationshipLebel[i].equals("Father")||RelationshipLebel[i].equals("Son")){
                    rlName.add(RelationshipLebel[i]);
                }
            }
        }else if (genderId == 2){
            for (int i = 0; i < RelationshipLebel.length; i++) {
                if(RelationshipLebel[i].equals("Wife")||RelationshipLebel[i].equals("Mother")||RelationshipLebel[i].equals("Daughter")){
                    rlName.add(RelationshipLebel[i]);
                }
            }
        }else {
            for (int i = 0; i < RelationshipLebel.length; i++) {
                if(RelationshipLebel[i].equals("Wife")||RelationshipLebel[i].equals("Mother")||RelationshipLebel[i].equals("Daughter")||RelationshipLebel[i].equals("Husband")||RelationshipLebel[i].equals("Father")||RelationshipLebel[i].equals("Son")){
                    rlName.add(RelationshipLebel[i]);
                }
            }
        }


        relationAD = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, rlName);
        binding.relationSP.setAdapter(relationAD);
        // The saved relation is selected only if it is given; a label that the gender filter
        // removed is not in the adapter.
        if(insurarRelation!=null){
            int spinnerPosition = relationAD.getPosition(insurarRelation);
            binding.relationSP.setSelection(spinnerPosition);
        }


    }


    /**
     * Finds the member's birth date, then, when instalment data exists and the network is up, asks
     * the view model for the premium and shows the result in preumAmtTV.
     */
    private void getPremiumCalculation(int insuranceid) {

        if (memberID != null) {
            // The ERP member record gives a first birth date; when enrollId is set, the admission
            // record found below overrides it.
            ErpMemberListEntity erpMember = poDcsDb.admissionDao().getErpMember(memberID);
            if (erpMember != null) {
                memberDob = erpMember.getDateOfBirth();
            }
        }
        if (enrollId != null) {
            AdmissionClientInfoEntity admissionClientInfoEntity = poDcsDb.admissionDao().getAdmissionClientInformation(enrollId, memberID);
            if (admissionClientInfoEntity != null) {
                memberDob = admissionClientInfoEntity.getDateOfBirth();
            }
        }

        // With no instalment data nothing is requested and the displayed premium stays unchanged.
        if (Global.instalment != null) {
            if (Global.isNetworkAvailable(requireActivity())) {
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("calculating premium amount...");
                progressDialog.show();
                // The request carries the project, loan product, branch, both birth dates, the
                // insurance type id, the loan duration and amount, and the view model's insurance
                // product id.
                PremiumAmountResponse premiumAmountResponse = new PremiumAmountResponse(
                        Global.instalment.getProjectCode(),
                        Global.instalment.getLoanProductCode(),
                        Global.BranchCode,
                        memberDob,
                        insurarDob,
                        insuranceid,
                        Global.instalment.getProposalDurationInMonths(),
                        Global.instalment.getProposedLoanAmount(),
                        loanViewmodel.getInsuranceProductId()
                );
                loanViewmodel.getPremiumCalculation(premiumAmountResponse).observe(getViewLifecycleOwner(), premiumAmountResponse1 -> {
                    progressDialog.dismiss();
                    Log.d(TAG, "premiumAmountResponse: " + premiumAmountResponse1);
                    // Only status 200 updates premiumAmount; any other status keeps the previous
                    // amount shown.
                    if (premiumAmountResponse1.getStatus() == 200) {
                        progressDialog.dismiss();
                        premiumAmount = premiumAmountResponse1.getPremiumAmount();
                        binding.preumAmtTV.setText(String.valueOf(premiumAmount));
                    }  else {
                        progressDialog.dismiss();
                        if(!nextButtonClicked){
                            Toast.makeText(getContext(), "Failed to Calculate Premium Amount", Toast.LENGTH_SHORT).show();
                        }
                    }

                    progressDialog.dismiss();
                });
            } else {
                Toast.makeText(getContext(), "Internet Connection isn't Stable!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tests one configuration entry against each of the ten insurer labels; at most the row whose
     * label matches is changed.
     */
    private void checkStatus(FormConfigEntity m) {
        SetLabel(m,"Insurance type",binding.insuranceTypeLL,binding.insuranceTypeTV);
        SetLabel(m,"Insurer Option",binding.insuranceOptionLL,binding.insurOptionTV);
        SetLabel(m,"Insurer name",binding.nameLL,binding.nameTV);
        SetLabel(m,"Insurer DOB",binding.dobLL,binding.dobTV);
        SetLabel(m,"Insurer main Id",binding.mainIDLL,binding.mainIDTV);
        SetLabel(m,"Insurer relation",binding.relationLL,binding.relationTV);
        SetLabel(m,"Insurer spouse name",binding.spouseNameLL,binding.spouseNameTV);
        SetLabel(m,"Insurer spouse NID",binding.spouseNidLL,binding.spouseNidTV);
        SetLabel(m,"Insurer spouse DOB",binding.spousedobLL,binding.spousedobTV);
        SetLabel(m,"Insurer gender",binding.genderLL,binding.genderTV);
    }

    /**
     * The label is compared after LabelParing parses it; a status of 0 hides the whole row, and
     * any other status replaces the caption with the localized label text.
     */
    private void SetLabel(FormConfigEntity m, String label, LinearLayout row, TextView myView) {
        if((LabelParing.getLevelDataParsing(m.getLebel()).equals(label))){
            if(m.getStatus()==0){
                row.setVisibility(View.GONE);
            } else {
                myView.setText(LabelParing.setLabelLanguage(getContext(),m.getLebel()));
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }




    /**
     * Builds the chosen date as yyyy-MM-dd with an English locale, so the stored string does not
     * depend on the device language.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String currentDateString;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        currentDateString = sdf.format(c.getTime());

        Log.d(TAG, "onDateSet: "+currentDateString);
        // The picking flags are the only way to tell which field opened the picker, because all
        // three pickers share request code 0 and the tag "targetDate". Each flag is cleared once
        // its date is used.
        if (pickingDob) {
            // An age of 0 is rejected as an invalid date, and nothing is stored.
            int age = Helpers.getAgeCalculate(currentDateString);
            if (age == 0)
                Toast.makeText(getContext(), "Invalid " + " date", Toast.LENGTH_SHORT).show();
            else if ((age >= Limits.DOUBLE_INSURER_MIN_AGE) && (age <= Limits.DOUBLE_INSURER_MAX_AGE)) {

                binding.dobET.setText(Helpers.FormateDate(c.getTime()) + " (Age:-" + age + ")");
                insurarDob=currentDateString;
                getPremiumCalculation(insuranceid);
                select_dob=currentDateString;
            } else {
                // An out-of-range age still stores and shows the date, but the premium is not
                // recalculated and an alert states the allowed range.
                insurarDob=currentDateString;
                binding.dobET.setText(Helpers.FormateDate(c.getTime()) + " (Age:-" + age + ")");
                AlertDialog(R.drawable.icons8_info_100px, "Alert!", Limits.getString(R.string.error_insurer_age_validation, Limits.DOUBLE_INSURER_MIN_AGE, Limits.DOUBLE_INSURER_MAX_AGE));

            }
            pickingDob = false;

        }
        if (pickingExpiryDate) {
            // Issue and expiry dates are kept only as display text, and the Next handler converts
            // them back to database format.
            binding.idexpiryDate.setText(Helpers.FormateDate(c.getTime()));
            pickingExpiryDate = false;
        }
        if (pickingIssueDate) {
            binding.idIssueDate.setText(Helpers.FormateDate(c.getTime()));
            pickingIssueDate = false;
        }

    }
    /**
     * Shows a dialog that cannot be dismissed by touching outside or pressing back; it closes only
     * through its Okay button.
     */
    public void AlertDialog(int icon, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(icon);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Okay", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.show();

    }


}
