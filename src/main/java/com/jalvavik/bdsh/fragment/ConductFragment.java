/*
 * Adds nothing of its own and takes every behaviour from ConductBaseFragment.
 */
package com.jalvavik.bdsh.fragment;

public class ConductFragment extends ConductBaseFragment {

}
