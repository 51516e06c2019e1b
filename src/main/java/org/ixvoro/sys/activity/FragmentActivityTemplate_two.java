/*
 * Alternative base activity with the same full-screen startup and hook order as
 * FragmentActivityTemplate, but it holds its progress fragment only through a SoftReference.
 * getProgressFragment is the single read path. It yields null when no reference is held or when
 * the garbage collector has cleared the referent, and show, dismiss and style changes all treat
 * that null as no dialog. Removals here are committed without being added to the back stack, and
 * clearProgressRef drops the reference after each one.
 */
package org.ixvoro.sys.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import java.lang.ref.SoftReference;

import org.ixvoro.sysutillib.R$string;

public class FragmentActivityTemplate_two extends FragmentActivity implements ProgressHost
{
  private int progressStyle = 0;
  protected SoftReference<ProgressDialogFragment> progressFragmentRef;
  
  public void showProgress()
  {
    try
    {
      ProgressDialogFragment localProgressDialogFragment = getProgressFragment();
      if (localProgressDialogFragment != null)
      {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (localFragmentTransaction != null)
        {
          localFragmentTransaction.remove(localProgressDialogFragment);
          localFragmentTransaction.commit();
        }
        clearProgressRef();
      }
      // After any earlier fragment is removed, a fresh fragment is wrapped. It is read back
      // through getProgressFragment, and the show steps run only if the referent is still there.
      this.progressFragmentRef = new SoftReference<>(new ProgressDialogFragment());
      localProgressDialogFragment = getProgressFragment();
      if (localProgressDialogFragment != null)
      {
        localProgressDialogFragment.setProgressStyle(this.progressStyle);
        Bundle localBundle = new Bundle();
        localBundle.putString("text", getResources().getString(R$string.dlg_processing));
        localProgressDialogFragment.setArguments(localBundle);
        localProgressDialogFragment.show(getSupportFragmentManager(), "process");
      }
      return;
    }
    catch (Exception localException){}
  }
  
  public void setProgressStyle(int progressStyle)
  {
    this.progressStyle = progressStyle;
    try
    {
      ProgressDialogFragment localProgressDialogFragment = getProgressFragment();
      if (localProgressDialogFragment != null)
      {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (localFragmentTransaction != null)
        {
          localFragmentTransaction.remove(localProgressDialogFragment);
          localFragmentTransaction.commit();
        }
        clearProgressRef();
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The window feature request must precede any content view, so it runs before createController
    // and initData.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    createController();
    initData();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return false;
  }
  
  /**
   * Clears the referent as well as the field, so getProgressFragment returns null afterwards.
   */
  public void clearProgressRef()
  {
    if (this.progressFragmentRef != null)
    {
      this.progressFragmentRef.clear();
      this.progressFragmentRef = null;
    }
  }
  
  public void dismissProgress()
  {
    try
    {
      ProgressDialogFragment localProgressDialogFragment = getProgressFragment();
      if (localProgressDialogFragment != null)
      {
        localProgressDialogFragment.dismissAllowingStateLoss();
        // Begins the removal on the fragment's own FragmentManager rather than on the activity's
        // support manager.
        FragmentTransaction localFragmentTransaction = localProgressDialogFragment.getFragmentManager().beginTransaction();
        if (localFragmentTransaction != null)
        {
          localFragmentTransaction.remove(localProgressDialogFragment);
          localFragmentTransaction.commit();
        }
        clearProgressRef();
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  public ProgressDialogFragment getProgressFragment()
  {
    if (this.progressFragmentRef != null) {
      return (ProgressDialogFragment)this.progressFragmentRef.get();
    }
    return null;
  }
  
  public void initData() {}
  
  public ProgressHost createController()
  {
    return null;
  }
}
