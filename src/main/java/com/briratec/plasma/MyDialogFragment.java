/*
 * Shows a full-screen, non-cancelable menu dialog and routes its six buttons to MainActivity
 * methods. Create it through newInstance so that getArguments holds the orientation that
 * onCreateDialog reads to pick a layout. When MainActivity.isNetworkConnected is set,
 * onCreateDialog starts a TwitterHandler, which uses profileContainer and progressBar, so both
 * must be assigned before the task starts. The host must implement OnFragmentInteractionListener
 * or onAttach throws, and every button handler casts the activity to MainActivity.
 */
package com.briratec.plasma;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener{
     /**
      * Package-private so TwitterHandler can show and update the progress bar and insert the
      * loaded tweet view into the container.
      */
     ViewGroup profileContainer;
     ProgressBar progressBar;
    /**
     * Kept as a field so onClick can dismiss the dialog before starting play.
     */
    AlertDialog alertDialog;
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Assigned from the attaching context in onAttach.
     */
    private OnFragmentInteractionListener mListener;

    // newInstance constructor for creating fragment with arguments
    public static MyDialogFragment newInstance(int title,int orientation) {
        MyDialogFragment frag = new MyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("orientation", orientation);
        frag.setArguments(args);
        return frag;
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        View v;
        // If the key is missing, getInt returns 0, which is not ORIENTATION_PORTRAIT, so the
        // landscape layout is used.
        int orientationVal = getArguments().getInt("orientation");

        LayoutInflater layoutinflater = getActivity().getLayoutInflater();
        // Every value other than portrait, including landscape and undefined, selects
        // fragment_menu_land.
        if (orientationVal == Configuration.ORIENTATION_PORTRAIT) {
            v = layoutinflater.inflate(R.layout.fragment_menu,null);
        } else {
            v = layoutinflater.inflate(R.layout.fragment_menu_land,null);
        }
        // These lookups must come before tweetCall.execute(), because execute runs onPreExecute at
        // once and that method makes progressBar visible.
        profileContainer = v.findViewById(R.id.tw_user_profile_container);
        progressBar = v.findViewById(R.id.progressBar2);
        if (MainActivity.isNetworkConnected) {
            // Make API Call to Twitter
            TwitterHandler tweetCall = new TwitterHandler(this);
            tweetCall.execute();
            v.findViewById(R.id.tweet_region2).setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE hides the tweet region but keeps its space in the layout, so the menu
            // keeps the same arrangement when offline.
            v.findViewById(R.id.tweet_region2).setVisibility(View.INVISIBLE);
        }
        // All six buttons share this fragment as their listener, and onClick dispatches on the
        // view id.
        v.findViewById(R.id.menubuttonPlay).setOnClickListener(this);
        v.findViewById(R.id.menubuttonHelp).setOnClickListener(this);
        v.findViewById(R.id.menubuttonAbout).setOnClickListener(this);
        v.findViewById(R.id.menubuttonShare).setOnClickListener(this);
        v.findViewById(R.id.menubuttonBuy).setOnClickListener(this);
        v.findViewById(R.id.menubuttonRate).setOnClickListener(this);
       // Because of setCancelable(false), Back and outside touches do not dismiss the dialog on
       // their own; the key listener below decides what Back does.
       alertDialog = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Holo_NoActionBar_Fullscreen)
                // Set other dialog properties
                .setView(v)
                .setCancelable(false)
                .create();
        // Returning true consumes every key, not only Back, so no other key reaches the dialog;
        // Back starts the game once, on its key up, and playGame dismisses the menu.
        alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A key press delivers both a down and an up event, so checking ACTION_UP calls
                // playGame once per press.
                if ((keyCode ==KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP)
                {
                    ((MainActivity)getActivity()).playGame(true);
                }
                return true;
            }
        });
        return alertDialog;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast here throws ClassCastException in no case, because of the instanceof check;
        // otherwise a RuntimeException stops the attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.menubuttonPlay:
                // Only the Play case dismisses the dialog before calling into MainActivity; the
                // other buttons leave the menu open.
                alertDialog.dismiss();
                ((MainActivity)getActivity()).playGame(true);
                break;
            case R.id.menubuttonHelp:
                ((MainActivity)getActivity()).dialogHelpMenu(v);
                break;
            case R.id.menubuttonAbout:
                ((MainActivity)getActivity()).dialogAboutBox(v);
                break;
            case R.id.menubuttonShare:
                ((MainActivity)getActivity()).shareThis(v);
                break;
            case R.id.menubuttonBuy:
                ((MainActivity)getActivity()).initBuy(v);
                break;
            case R.id.menubuttonRate:
                ((MainActivity)getActivity()).dialogRating(v);
                break;
            // Clicks on any other view id are ignored.
            default:
                break;
        }

    }


}
