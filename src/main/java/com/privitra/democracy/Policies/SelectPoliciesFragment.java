/*
 * Fills a screen of policy-name labels for whichever category MainPolicies has flagged as shown.
 * The flags are tested in the order construction, economic, military, social, and only the first
 * true one is used; if none is set, no label text is set. For the chosen category, the static list
 * on its loader class is replaced with an empty one and the loader is constructed with the base
 * context. Each entry then in that list gives the name for the label at the same index.
 * ShowCostPolicy later reads the same static lists, so the list built here is the one it indexes.
 */
package com.privitra.democracy.Policies;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.Policies.ConstructionPolicies.InitiallizeConstructionPolicies;
import com.privitra.democracy.Policies.EconomicPolicy.InitializeEconomicPolicies;
import com.privitra.democracy.Policies.MilitaryPolicies.InitializeMilitaryPolicies;
import com.privitra.democracy.Policies.SocialPolicies.InitializeSocialPolicies;
import com.privitra.democracy.R;

import java.util.LinkedList;

public class SelectPoliciesFragment extends Fragment {
    /**
     * Has room for twenty labels, but initializeViews fills only the first ten, so a category list
     * longer than ten entries reaches a null label at index 10.
     */
    private TextView Policy[];
    Context context;

    public SelectPoliciesFragment() {
        this.Policy = new TextView[20];
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // The activity's base context, kept for the loader constructors.
        this.context = this.getActivity().getBaseContext();
        return inflater.inflate(R.layout.policies_fragment, container, false);
    }

    /**
     * Must run after onCreateView, since it searches this fragment's view.
     */
    void initializeViews() {
        final RelativeLayout showCostFragment = (RelativeLayout)this.getView().findViewById(R.id.show_cost_fragment);
        // The cost panel found in this fragment's own view starts disabled.
        showCostFragment.setEnabled(false);
        this.Policy[0] = (TextView)this.getView().findViewById(R.id.Policy1);
        this.Policy[1] = (TextView)this.getView().findViewById(R.id.Policy2);
        this.Policy[2] = (TextView)this.getView().findViewById(R.id.Policy3);
        this.Policy[3] = (TextView)this.getView().findViewById(R.id.Policy4);
        this.Policy[4] = (TextView)this.getView().findViewById(R.id.Policy5);
        this.Policy[5] = (TextView)this.getView().findViewById(R.id.Policy6);
        this.Policy[6] = (TextView)this.getView().findViewById(R.id.Policy7);
        this.Policy[7] = (TextView)this.getView().findViewById(R.id.Policy8);
        this.Policy[8] = (TextView)this.getView().findViewById(R.id.Policy9);
        this.Policy[9] = (TextView)this.getView().findViewById(R.id.Policy10);
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.initializeViews();
        if (MainPolicies.CPoliciesFragmentShown) {
            // Replacing the list before the loader runs means no entries from an earlier visit
            // remain in the static field.
            InitiallizeConstructionPolicies.constructionPolicies = new LinkedList<Policies>();
            new InitiallizeConstructionPolicies(this.context);
            for (int i = 0; i < InitiallizeConstructionPolicies.constructionPolicies.size(); ++i) {
                this.Policy[i].setText(InitiallizeConstructionPolicies.constructionPolicies.get(i).getName());
            }
        }
        else if (MainPolicies.EPoliciesFragmentShown) {
            InitializeEconomicPolicies.economicPolicies = new LinkedList<Policies>();
            new InitializeEconomicPolicies(this.context);
            for (int j = 0; j < InitializeEconomicPolicies.economicPolicies.size(); ++j) {
                this.Policy[j].setText(InitializeEconomicPolicies.economicPolicies.get(j).getName());
            }
        }
        else if (MainPolicies.MPoliciesFragmentShown) {
            InitializeMilitaryPolicies.militaryPolicies = new LinkedList<Policies>();
            new InitializeMilitaryPolicies(this.context);
            for (int k = 0; k < InitializeMilitaryPolicies.militaryPolicies.size(); ++k) {
                this.Policy[k].setText(InitializeMilitaryPolicies.militaryPolicies.get(k).getName());
            }
        }
        else if (MainPolicies.SPoliciesFragmentShown) {
            InitializeSocialPolicies.socialPolicies = new LinkedList<Policies>();
            new InitializeSocialPolicies(this.context);
            for (int l = 0; l < InitializeSocialPolicies.socialPolicies.size(); ++l) {
                this.Policy[l].setText(InitializeSocialPolicies.socialPolicies.get(l).getName());
            }
        }
    }
}
