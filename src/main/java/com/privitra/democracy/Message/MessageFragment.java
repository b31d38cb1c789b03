/*
 * Shows a scrollable message with a title and two button labels inside the host activity.
 * onCreateView saves the activity and inflates the layout, and onActivityCreated then finds the
 * four text views through that activity, restores the stored texts on recreation and calls
 * setUpText. Until StartActivity reports the agreement as accepted, the privacy-policy title and a
 * built-in notice are shown. After that, the message and both button labels come from three stored
 * strings, which survive recreation through the saved-instance bundle.
 */
package com.privitra.democracy.Message;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;

public class MessageFragment extends Fragment {
    TextView message;
    TextView title;
    TextView accept;
    TextView decline;
    private String textToBeShown;
    private String textForAccept;
    private String textForDecline;
    /**
     * Captured in onCreateView; onActivityCreated and setUpText use it, so both rely on
     * onCreateView having run first.
     */
    Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups search the activity's whole view hierarchy rather than this fragment's own
        // root, so they rely on the inflated layout being attached by this point.
        message = (TextView) activity.findViewById(R.id.messageText);
        message.setMovementMethod(new ScrollingMovementMethod());
        title = (TextView) activity.findViewById(R.id.privacyPolicyTitle);
        accept = (TextView) activity.findViewById(R.id.accept);
        decline = (TextView) activity.findViewById(R.id.decline);
        // A fragment the system recreates gets its texts back from onSaveInstanceState.
        if (savedInstanceState != null) {
            textToBeShown = savedInstanceState.getString("textToBeShown");
            textForAccept = savedInstanceState.getString("textForAccept");
            textForDecline = savedInstanceState.getString("textForDecline");
        }
        // Runs after the restore so that a recreated fragment shows the saved texts rather than
        // null.
        setUpText();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onActivityCreated.
        outState.putString("textToBeShown", textToBeShown);
        outState.putString("textForAccept", textForAccept);
        outState.putString("textForDecline", textForDecline);
    }

    private void setUpText() {
        // The three setters must be called before onActivityCreated (a recreated fragment has
        // them from its saved state); only this accepted branch reads their values.
        if(!StartActivity.hasTheUserAcceptedTheAgreenment(activity)) {
            title.setText(activity.getString(R.string.privacyPolicyTitle));
            // Only the country code is compared, so a Spanish-language locale from any other
            // country, or a locale with no country, gets the English notice.
            if (activity.getResources().getConfiguration().locale.getCountry().equals("ES")) {
                message.setText("Democracy - The game es un juego gratuito, pero para poder mantenerlo necesitamos poner anuncios y compras integradas. (Siempre puedes desactivarlas en los ajustes del dispostivo). Toca Aceptar para aceptar la politica de privacidad");
            } else {
                message.setText("Democracy - The game is a free game, but in order to maintain it we need to use adds and in-app purchases (which you can turn off in the settings of your device). Click in Accept in order to accept our privacy policy or click in Decline in order to read it");
            }
        }else{
            // A text that was never set through its setter is null here, and TextView shows null
            // as empty.
            message.setText(textToBeShown);
            accept.setText(textForAccept);
            decline.setText(textForDecline);
        }
    }


    public String getTextToBeShown() {
        return textToBeShown;
    }

    public void setTextToBeShown(String textToBeShown) {
        this.textToBeShown = textToBeShown;
    }

    public String getTextForAccept() {
        return textForAccept;
    }

    public String getTextForDecline() {
        return textForDecline;
    }

    public void setTextForAccept(String textForAccept) {
        this.textForAccept = textForAccept;
    }

    public void setTextForDecline(String textForDecline) {
        this.textForDecline = textForDecline;
    }
}
