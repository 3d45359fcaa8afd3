package com.garritec.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the content fragments hosted by a ParentActivity (lecture e-book, video player, USMLE
 * additional subjects).
 */
open class ParentFragment : Fragment()
