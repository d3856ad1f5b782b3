package app.fragments;

import hu.norrevo.hos.utils.MessageDisplay;

import requests.ErrorCallback;
import requests.RequestResult;

import com.talrobex.misc.LazyLoadFragment;

/**
 * Reports request errors by showing a message hosted by this fragment.
 */
public class SearchTask extends LazyLoadFragment implements ErrorCallback {
    @Override
    public void onError(RequestResult error) {
        MessageDisplay messageDisplay = new MessageDisplay(error);
        messageDisplay.host = this;
        messageDisplay.show();
    }

    @Override
    public void loadData() {

    }
}
