package com.valnoro.common.manager;

import androidx.fragment.app.Fragment;

/**
 * Plain fragment base of the library.
 */
public class FragmentX extends Fragment {
}
