/*
 * Shows the agreement screen: once its views are bound, it asks the API singleton for the
 * agreement and hands the result to an AgreementCallback built with this activity.
 */
package cn.seldatix.jjchat.ui;

import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.net.APIBusiness;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {
   @ViewById
   TextView agreementText;

   /**
    * Runs only after agreementText has been bound, so the callback can write into it.
    */
   @AfterViews
   void fetchAgreement(){
      APIBusiness.getInstance().getAgreement(new AgreementCallback(this));
   }
}
