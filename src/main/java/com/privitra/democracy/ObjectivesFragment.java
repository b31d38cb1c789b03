/*
 * Fills the cost and benefit panel that ObjectivesActivity adds to its showCostBenefitsObjectives
 * container. Once the host activity is created, it finds its views through the activity and sets
 * the title strings. It then shows the cost and benefit strings for the saved step and the image
 * for the step after it. ObjectivesActivity.getCurrentProgress reads the saved file again on each
 * of its two calls here.
 */
package com.privitra.democracy;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ObjectivesFragment extends Fragment {
    //Texts of the objectives fragment
    private TextView costTitle;
    private TextView costText;
    private TextView benefitTitle;
    private TextView benefitsText;
    //NextState ImageView
    private ImageView objectiveImageProgress;

    /**
     * Application context taken in onCreateView and used for string lookups and for reading the
     * saved progress.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Use this to return your custom view for this Fragment
        context = getActivity().getApplicationContext();
        // With attachToRoot false, the fragment framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.objectives_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up through the activity hierarchy, which cannot contain them before
        // onCreateView has returned the inflated view, so the lookup runs here and must come
        // before the switches below use the fields.
        initializeViews();

        //Show the cost and the benefit of the current objective
        switch (ObjectivesActivity.getCurrentProgress(context)) {
            case 0:
                costText.setText(context.getText(R.string.Cost0));
                benefitsText.setText(context.getText(R.string.Benefit0));
                break;
            case 1:
                costText.setText(context.getText(R.string.Cost1));
                benefitsText.setText(context.getText(R.string.Benefit1));
                break;
            case 2:
                costText.setText(context.getText(R.string.Cost2));
                benefitsText.setText(context.getText(R.string.Benefit2));
                break;
            case 3:
                costText.setText(context.getText(R.string.Cost3));
                benefitsText.setText(context.getText(R.string.Benefit3));
                break;
            case 4:
                costText.setText(context.getText(R.string.Cost4));
                benefitsText.setText(context.getText(R.string.Benefit4));
                break;
            case 5:
                costText.setText(context.getText(R.string.Cost5));
                benefitsText.setText(context.getText(R.string.Benefit5));
                break;
            case 6:
                costText.setText(context.getText(R.string.Cost6));
                benefitsText.setText(context.getText(R.string.Benefit6));
                break;
            case 7:
                costText.setText(context.getText(R.string.Cost7));
                benefitsText.setText(context.getText(R.string.Benefit7));
                break;
            case 8:
                costText.setText(context.getText(R.string.Cost8));
                benefitsText.setText(context.getText(R.string.Benefit8));
                break;
            //Only in the case that nothing happens
            default:
                break;
        }

        //Show the image of the next state
        switch (ObjectivesActivity.getCurrentProgress(context) + 1) {
            case 0:
                objectiveImageProgress.setImageResource(R.drawable.accordonarlazona);
                break;
            case 1:
                objectiveImageProgress.setImageResource(R.drawable.acordonarlazona);
                break;
            case 2:
                objectiveImageProgress.setImageResource(R.drawable.iniciarinvestigacionpolicial);
                break;
            case 3:
                objectiveImageProgress.setImageResource(R.drawable.tranquilizaralapoblacion);
                break;
            case 4:
                objectiveImageProgress.setImageResource(R.drawable.hacerplanos);
                break;
            case 5:
                objectiveImageProgress.setImageResource(R.drawable.presentarproyecto);
                break;
            case 6:
                objectiveImageProgress.setImageResource(R.drawable.empezarlicitacion);
                break;
            case 7:
                objectiveImageProgress.setImageResource(R.drawable.iniciarconstruccion);
                break;
            case 8:
                objectiveImageProgress.setImageResource(R.drawable.realizardiscursodeinauguracion);
                break;
            case 9:
                objectiveImageProgress.setImageResource(R.drawable.votes);
                break;
            //Only in the case that nothing happens
            default:
                break;
        }
    }

    /**
     * Sets both titles; the cost and benefit bodies are filled afterwards by onActivityCreated. If
     * the fragment view is not yet in the activity, findViewById returns null and the setText
     * calls throw.
     */
    public void initializeViews() {
        //Initialize the cost texts
        costTitle = (TextView) getActivity().findViewById(R.id.objectivesCostTitle);
        costText = (TextView) getActivity().findViewById(R.id.objectivesTextCost);
        costTitle.setText(context.getText(R.string.CostTitle));
        //Initialize the benefit texts
        benefitTitle = (TextView) getActivity().findViewById(R.id.objectivesBenefictsTitle);
        benefitsText = (TextView) getActivity().findViewById(R.id.objectivesBenefictsText);
        benefitTitle.setText(context.getText(R.string.BenefitsTitle));
        //Initialize objectiveImageProgress
        objectiveImageProgress = (ImageView) getActivity().findViewById(R.id.nextState);
    }
}
