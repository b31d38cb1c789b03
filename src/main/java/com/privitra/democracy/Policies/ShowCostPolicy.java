/*
 * Builds and shows the text describing the currently selected policy: what it costs and, when
 * space allows, what it may bring. onActivityCreated takes the policy from one of four static
 * lists by MainPolicies' selected type and index. It joins a cost sentence from getCostMessage
 * with a benefits sentence from getBenefictsMessage, and getCuantifier turns numeric levels into
 * words. When either sentence is too long, only the cost sentence is shown, and the benefits
 * sentence waits in a static field from which setBenefitsMessage can later fill a given button and
 * text view. The lists must already be filled, for example by SelectPoliciesFragment, before
 * onActivityCreated runs.
 */
package com.privitra.democracy.Policies;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.Policies.ConstructionPolicies.InitiallizeConstructionPolicies;
import com.privitra.democracy.Policies.EconomicPolicy.InitializeEconomicPolicies;
import com.privitra.democracy.Policies.MilitaryPolicies.InitializeMilitaryPolicies;
import com.privitra.democracy.Policies.SocialPolicies.InitializeSocialPolicies;
import com.privitra.democracy.R;

public class ShowCostPolicy extends Fragment {
    private Context context;
    private TextView textWhereCostAreShown;
    private Button buildButton;
    private Button cancelButton;
    /**
     * Shared by all instances; the latest onActivityCreated overwrites it and setBenefitsMessage
     * reads it, so it is null until some instance has run.
     */
    private static String benefitsMessage;
    private static String[] biggerBenefitsMessage;
    /**
     * The cost sentence and the benefits sentence must each be shorter than this for both to be
     * shown together.
     */
    private final int maxChars = 100;

    public ShowCostPolicy() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.show_cost_layout, container, false);
    }

    /**
     * Relies on onCreateView having inflated the layout, since it uses getView.
     */
    private void initializeViews() {
        this.buildButton = (Button)this.getView().findViewById(R.id.buildButton);
        this.cancelButton = (Button)this.getView().findViewById(R.id.cancelButton);
        this.textWhereCostAreShown = (TextView)this.getView().findViewById(R.id.show_policy_cost);
        this.textWhereCostAreShown.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Set before any message is built, because getBenefictsMessage and getAffectionsMessage
        // read it.
        this.context = this.getActivity().getBaseContext();
        this.initializeViews();
        // The button starts with the show-benefits label and switches to the build label only when
        // the benefits text fits into the same message.
        this.buildButton.setText(R.string.ShowBenefictsButton);
        // The type is matched without regard to case, and any value other than these three falls
        // through to the social list.
        if (MainPolicies.getTypeOfSelectedPolicy().equalsIgnoreCase("Military")) {
            final int[] costs = InitializeMilitaryPolicies.militaryPolicies.get(MainPolicies.getSelectedPolicy()).getCosts();
            String message = (this.context.getText(R.string.PolicyCostMessage1) + " " + InitializeMilitaryPolicies.militaryPolicies.get(MainPolicies.getSelectedPolicy()).getName().toLowerCase() + "? " + this.context.getString(R.string.PolicyCostMessage2) + " " + getCostMessage(costs, this.context));
            benefitsMessage = getBenefictsMessage(InitializeMilitaryPolicies.militaryPolicies.get(MainPolicies.getSelectedPolicy()));
            // For example, a 90-character cost sentence and a 60-character benefits sentence are
            // joined, while a 120-character cost sentence is shown alone and the benefits wait in
            // benefitsMessage.
            if (message.length() < maxChars && benefitsMessage.length() < maxChars) {
                message = message + " " + benefitsMessage;
                this.buildButton.setText(R.string.BuildButton);
            }
            this.textWhereCostAreShown.setText(message);
        }
        else if (MainPolicies.getTypeOfSelectedPolicy().equalsIgnoreCase("Economy")) {
            final int[] costs = InitializeEconomicPolicies.economicPolicies.get(MainPolicies.getSelectedPolicy()).getCosts();
            String message = (this.context.getText(R.string.PolicyCostMessage1) + " " + InitializeEconomicPolicies.economicPolicies.get(MainPolicies.getSelectedPolicy()).getName().toLowerCase() + "? " + this.context.getString(R.string.PolicyCostMessage2) + " " + getCostMessage(costs, this.context));
            benefitsMessage = getBenefictsMessage(InitializeEconomicPolicies.economicPolicies.get(MainPolicies.getSelectedPolicy()));
            if (message.length() < maxChars && benefitsMessage.length() < maxChars) {
                message = message + " " + benefitsMessage;
                this.buildButton.setText(R.string.BuildButton);
            }
            this.textWhereCostAreShown.setText(message);
        }
        else if (MainPolicies.getTypeOfSelectedPolicy().equalsIgnoreCase("Construction")) {
            final int[] costs = InitiallizeConstructionPolicies.constructionPolicies.get(MainPolicies.getSelectedPolicy()).getCosts();
            String message = (this.context.getText(R.string.PolicyCostMessage1) + " " + InitiallizeConstructionPolicies.constructionPolicies.get(MainPolicies.getSelectedPolicy()).getName().toLowerCase() + "? " + this.context.getString(R.string.PolicyCostMessage2) + " " + getCostMessage(costs, this.context));
            benefitsMessage = getBenefictsMessage(InitiallizeConstructionPolicies.constructionPolicies.get(MainPolicies.getSelectedPolicy()));
            if (message.length() < maxChars && benefitsMessage.length() < maxChars) {
                message = message + " " + benefitsMessage;
                this.buildButton.setText(R.string.BuildButton);
            }
            this.textWhereCostAreShown.setText(message);
        }
        else {
            final int[] costs = InitializeSocialPolicies.socialPolicies.get(MainPolicies.getSelectedPolicy()).getCosts();
            // Unlike the other three branches, the social branch puts a line break before the cost
            // list instead of a space.
            String message = this.context.getText(R.string.PolicyCostMessage1) + " " + InitializeSocialPolicies.socialPolicies.get(MainPolicies.getSelectedPolicy()).getName().toLowerCase() + "? " + this.context.getString(R.string.PolicyCostMessage2) + "\n" + getCostMessage(costs, this.context);
            benefitsMessage = getBenefictsMessage(InitializeSocialPolicies.socialPolicies.get(MainPolicies.getSelectedPolicy()));
            if (message.length() < maxChars && benefitsMessage.length() < maxChars) {
                message = message + " " + benefitsMessage;
                this.buildButton.setText(R.string.BuildButton);
            }
            this.textWhereCostAreShown.setText(message);
        }
    }

    /**
     * Replaces the button label with the build label and the text with the sorry string followed
     * by the stored benefits sentence; if no instance has stored one yet, string concatenation
     * shows the word null.
     */
    public static void setBenefitsMessage(final Button button, final TextView textView, final Context context) {
        button.setText(context.getText(R.string.BuildButton));
        textView.setText(context.getText(R.string.AhSorry) + " " + benefitsMessage);
    }

    /**
     * Builds a sentence from the policy's chance, effects and duration, then appends a liability
     * clause when taxes or expenses are nonzero.
     */
    private String getBenefictsMessage(final Policies policies) {
        String liabilities = "";
        // Any duration above one takes the plural word, so zero and one both take the singular.
        String monthWord = (policies.getTimeItTakesToComplete() > 1) ? this.context.getString(R.string.MonthPlural) : this.context.getString(R.string.Month);
        // Taxes take precedence over expenses: a policy with taxes 1 and expenses 3 mentions only
        // taxes.
        if (policies.getTaxes() != 0) {
            liabilities = this.context.getString(R.string.Liabilities0) + " " + getCuantifier(this.context, policies.getTaxes()) + " " + this.context.getString(R.string.Liabilities1);
        }
        else if (policies.getExpenses() != 0) {
            liabilities = this.context.getString(R.string.Liabilities2) + " " + getCuantifier(this.context, policies.getExpenses()) + " " + this.context.getString(R.string.Liabilities1);
        }
        // The chance is a double multiplied by 100 and concatenated as is, so 0.5 prints as 50.0%;
        // an all-zero affections array leaves two spaces between the surrounding words.
        String message = this.context.getString(R.string.ShowPosibilityOfBeneficts) + " " + policies.getChanceOfSuccess() * 100.0 + "% " + this.context.getString(R.string.ShowPosibilityOfBeneficts2) + " " + getAffectionsMessage(policies.getAffections()) + " " + this.context.getString(R.string.in) + " " + policies.getTimeItTakesToComplete() + " " + monthWord;
        if (!liabilities.equalsIgnoreCase("")) {
            message = message + " " + this.context.getString(R.string.and) + " " + liabilities;
        }
        return message;
    }

    /**
     * Turns a ten-entry array into a comma-separated phrase ending with a period. The array needs
     * at least ten entries, and each nonzero entry needs a label at the same index in labels.
     */
    public static String getCostMessage(final int[] array, final Context context) {
        // Labels follow the cost array's index order; entries 2 to 5 can be averaged under the
        // population label and 6 to 9 under the happiness label.
        final String[] labels = new String[10];
        labels[0] = context.getString(R.string.MCost);
        labels[1] = context.getString(R.string.ECost);
        labels[2] = context.getString(R.string.CPCost);
        labels[3] = context.getString(R.string.SPCost);
        labels[4] = context.getString(R.string.PPCost);
        labels[5] = context.getString(R.string.LPCost);
        labels[6] = context.getString(R.string.CHCost);
        labels[7] = context.getString(R.string.SHCost);
        labels[8] = context.getString(R.string.PHCost);
        labels[9] = context.getString(R.string.LHCost);
        final StringBuilder sb = new StringBuilder();
        // Returning early is needed because the trailing-comma check below would index before the
        // start of an empty builder.
        if (array[2] == 0 && array[3] == 0 && array[4] == 0 && array[5] == 0 && array[6] == 0 && array[7] == 0 && array[8] == 0 && array[9] == 0 && array[0] == 0 && array[1] == 0) {
            return "";
        }
        int populationAveraged;
        // A group is averaged only when all four of its entries are nonzero, and integer division
        // truncates, so levels 1, 1, 1, 2 give 5 / 4 = 1 and the word for level 1.
        if (array[2] != 0 && array[3] != 0 && array[4] != 0 && array[5] != 0) {
            final int average = (array[2] + array[3] + array[4] + array[5]) / 4;
            sb.append(getCuantifier(context, average));
            sb.append(" ");
            sb.append(context.getString(R.string.averageCostOfPopulation));
            sb.append(", ");
            populationAveraged = 1;
        }
        else {
            populationAveraged = 0;
        }
        int happinessAveraged;
        if (array[6] != 0 && array[7] != 0 && array[8] != 0 && array[9] != 0) {
            final int average = (array[6] + array[7] + array[8] + array[9]) / 4;
            sb.append(getCuantifier(context, average));
            sb.append(" ");
            sb.append(context.getString(R.string.averageCostOfHappiness));
            sb.append(", ");
            happinessAveraged = 1;
        }
        else {
            happinessAveraged = 0;
        }
        // Entries already covered by an average are skipped
        for (int i = 0; i < array.length; ++i) {
            // Traced with {0, 2, 1, 1, 1, 2, 0, 0, 0, 0}: the population group averages to 1, and
            // the loop then adds only index 1 at level 2. The result is the level-1 word and the
            // population label, then the level-2 word and the label at index 1, ending in a
            // period.
            if ((populationAveraged == 0 || (i != 2 && i != 3 && i != 4 && i != 5)) && (happinessAveraged == 0 || (i != 6 && i != 7 && i != 8 && i != 9)) && array[i] != 0) {
                sb.append(getCuantifier(context, array[i]));
                sb.append(" ");
                sb.append(labels[i]);
                sb.append(", ");
            }
        }
        String s = sb.toString();
        // Each appended phrase ends in a comma and a space, so the last two characters are
        // replaced by a period.
        if (sb.toString().charAt(sb.length() - 2) == ',') {
            s = s.substring(0, s.length() - 2) + ".";
        }
        return s;
    }

    /**
     * Mirrors getCostMessage with boolean flags and this fragment's context, reusing the same cost
     * labels for effect levels; the array likewise needs at least ten entries.
     */
    private String getAffectionsMessage(final int[] array) {
        final String[] labels = {this.context.getString(R.string.MCost), this.context.getString(R.string.ECost), this.context.getString(R.string.CPCost), this.context.getString(R.string.SPCost), this.context.getString(R.string.PPCost), this.context.getString(R.string.LPCost), this.context.getString(R.string.CHCost), this.context.getString(R.string.SHCost), this.context.getString(R.string.PHCost), this.context.getString(R.string.LHCost)};
        final StringBuilder sb = new StringBuilder();
        if (array[2] == 0 && array[3] == 0 && array[4] == 0 && array[5] == 0 && array[6] == 0 && array[7] == 0 && array[8] == 0 && array[9] == 0 && array[0] == 0 && array[1] == 0) {
            return "";
        }
        boolean populationAveraged;
        if (array[2] != 0 && array[3] != 0 && array[4] != 0 && array[5] != 0) {
            final int average = (array[2] + array[3] + array[4] + array[5]) / 4;
            sb.append(getCuantifier(this.context, average));
            sb.append(" ");
            sb.append(this.context.getString(R.string.averageCostOfPopulation));
            sb.append(", ");
            populationAveraged = true;
        }
        else {
            populationAveraged = false;
        }
        boolean happinessAveraged;
        if (array[6] != 0 && array[7] != 0 && array[8] != 0 && array[9] != 0) {
            final int average = (array[6] + array[7] + array[8] + array[9]) / 4;
            sb.append(getCuantifier(this.context, average));
            sb.append(" ");
            sb.append(this.context.getString(R.string.averageCostOfHappiness));
            sb.append(", ");
            happinessAveraged = true;
        }
        else {
            happinessAveraged = false;
        }
        for (int i = 0; i < array.length; ++i) {
            if ((!populationAveraged || (i != 2 && i != 3 && i != 4 && i != 5)) && (!happinessAveraged || (i != 6 && i != 7 && i != 8 && i != 9)) && array[i] != 0) {
                sb.append(getCuantifier(this.context, array[i]));
                sb.append(" ");
                sb.append(labels[i]);
                sb.append(", ");
            }
        }
        String s = sb.toString();
        if (sb.toString().charAt(sb.length() - 2) == ',') {
            s = s.substring(0, s.length() - 2) + ".";
        }
        return s;
    }

    private static String getCuantifier(final Context context, final int n) {
        // Levels 0, 1 and 2 get their own words; every other value, including 3 and any negative,
        // takes the really-high word from the default branch, and placing that branch first in the
        // switch does not change the matching.
        switch (n) {
            default: {
                return context.getString(R.string.reallyHighCost);
            }
            case 0: {
                return context.getString(R.string.nothing);
            }
            case 1: {
                return context.getString(R.string.aBit);
            }
            case 2: {
                return context.getString(R.string.highCost);
            }
        }
    }
}
