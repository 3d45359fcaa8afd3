/*
 * Feeds a Spinner with decks, where position 0 is an "Add New Deck" placeholder with deck id 0 and
 * the real decks follow it. setData rebuilds the shared backing list with the placeholder first.
 * The setEntries binding adapter calls setData and then restores the spinner's selection. The
 * collapsed view shows only the deck name. Drop-down rows show an add icon or a tinted circle, and
 * the row at selectedPosition is highlighted according to colorMode. setDeckName binds a badge to
 * one deck's color and initial.
 */
package com.garritec.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.QbankEnumsKotlin

/**
 * deckList is the same list the ArrayAdapter superclass holds, and setData changes it in place.
 * The placeholder appears only after setData has run. Until then, position 0 is an ordinary deck.
 */
class DeckListAdapterKotlin(
    private val context: Context,
    resource: Int,
    private var deckList: MutableList<Deck>,
    var selectedPosition: Int,
    private val colorMode: Int
) : ArrayAdapter<Deck>(context, resource, deckList) {

    /**
     * Cached in each row's tag. Collapsed views fill only textView, so the other two fields stay
     * null for them.
     */
    private data class SpinnerViewHolder(
        var deckContainer: LinearLayout? = null,
        var textView: TextView? = null,
        var addDeckImageView: ImageView? = null
    )

    /**
     * Created on first use, which is the first inflation.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    // Leading placeholder entry (deck id 0) used to add a new deck
    private fun initializeDeckList() {
        // Appended rather than inserted, so it lands at index 0 only because setData clears the
        // list just before calling this.
        val addNewDeck = Deck()
        addNewDeck.deckId.set(0)
        addNewDeck.deckName.set("Add New Deck")
        deckList.add(addNewDeck)
    }

    override fun getCount(): Int {
        return deckList.size
    }

    /**
     * Every position reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromCustomResource(
            position,
            convertView,
            parent,
            R.layout.flashcard_spinner_item
        )
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createDropDownViewFromCustomResource(
            position, convertView, parent,
            R.layout.flashcard_dropdown_textview
        )
    }

    private fun createViewFromCustomResource(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        resource: Int
    ): View {
        val item = deckList[position]

        val view: View
        val viewHolder: SpinnerViewHolder

        // A fresh view gets a new holder stored in its tag. A recycled view reuses the holder it
        // already carries, and the cast assumes this method inflated it.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false)
            viewHolder = SpinnerViewHolder(
                textView = view.findViewById(R.id.spinner_text)
            )
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as SpinnerViewHolder
        }

        // Position 0 never writes text, so that row keeps whatever text its view already shows.
        if (position != 0) {
            viewHolder.textView?.text = item.deckName.get()
        }
        return view
    }

    private fun createDropDownViewFromCustomResource(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        resource: Int
    ): View {
        val item = deckList[position]

        // A reused drop-down row already has its holder. Only a newly inflated row looks up its
        // three child views.
        val view =
            convertView ?: inflater.inflate(resource, parent, false).apply {
                tag = SpinnerViewHolder(
                    deckContainer = findViewById(R.id.spinnerDeckContainer),
                    textView = findViewById(R.id.spinner_text),
                    addDeckImageView = findViewById(R.id.addDeckImgView)
                )
            }

        val viewHolder = view.tag as SpinnerViewHolder

        // The placeholder is detected by deck id 0, not by its position.
        if (item.deckId.get() == 0) {
            viewHolder.addDeckImageView?.let {
                it.visibleOrInvisible(true)
                it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.add_icon))
                it.background = null
            }
        } else {
            // A real deck swaps the icon for a solid circle tinted with the deck's color.
            // Color.parseColor throws IllegalArgumentException if deckColor is not a color string
            // it accepts, such as "#FF8800".
            viewHolder.addDeckImageView?.run {
                setImageDrawable(null)
                background = ContextCompat.getDrawable(context, R.drawable.solid_circle_24px)
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.deckColor.get()))

            }
        }

        // The selected row gets a flat color chosen by colorMode. Any mode other than sepia, gray
        // or black falls through to light gray.
        if (position == selectedPosition) {
            val deckContainer = viewHolder.deckContainer
             if (colorMode == QbankEnumsKotlin.FlashcardColorMode.SEPIA.colorModeId) {
                 deckContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cfa_sepia_icon
                    )
                )
            } else if (colorMode == QbankEnumsKotlin.FlashcardColorMode.GRAY.colorModeId) {
                 deckContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_mode_header_background_color
                    )
                )
            } else if (colorMode == QbankEnumsKotlin.FlashcardColorMode.BLACK.colorModeId) {
                 deckContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_gray
                    )
                )
             } else {
                 deckContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selected_deck_light_gray
                    )
                )
            }
        } else {
            // Each unselected row resets its container background to the drawable for the current
            // mode. Recycled rows therefore drop any highlight they carried from an earlier
            // position.
            viewHolder.deckContainer?.background =
                ContextCompat.getDrawable(
                    context,
                    if (colorMode == QbankEnumsKotlin.FlashcardColorMode.SEPIA.colorModeId) {
                        R.drawable.flashcard_spinner_list_item_background_sepia
                    } else if (colorMode == QbankEnumsKotlin.FlashcardColorMode.GRAY.colorModeId) {
                        R.drawable.flashcard_spinner_list_item_background_gray
                    } else if (colorMode == QbankEnumsKotlin.FlashcardColorMode.BLACK.colorModeId) {
                        R.drawable.flashcard_spinner_list_item_background_black
                    } else {
                        R.drawable.flashcard_spinner_list_item_background
                    }
                )
        }

        // Unlike the collapsed view, every drop-down row writes its name, including the
        // placeholder.
        viewHolder.textView?.text = item.deckName.get()

        return view
    }

    fun setData(data: List<Deck>) {
        // The order is clear, then placeholder, then data. So for two decks the list becomes [Add
        // New Deck, deck1, deck2] and count is 3.
        deckList.clear()
        initializeDeckList()
        deckList.addAll(data)
        notifyDataSetChanged()
    }

    companion object {
        @BindingAdapter("app:entries")
        @JvmStatic
        fun setEntries(spinnerView: Spinner, data: List<Deck>?) {
            // Null data and spinners whose adapter is not this class are ignored.
            if (data == null) return
            (spinnerView.adapter as? DeckListAdapterKotlin)?.let {
                it.setData(data)
                // The selection is applied after the list is refilled, so the position exists when
                // the spinner selects it.
                spinnerView.setSelection(it.selectedPosition)
            }
        }

        @BindingAdapter("list", "selectedPosition")
        @JvmStatic
        fun setDeckName(textView: CustomTextView, data: List<Deck>?, selectedPosition: Int) {
            if (data == null) return
            // The list is indexed directly by selectedPosition. The badge is tinted with that
            // deck's color and shows the uppercased first letter of its name, so "biology" gives
            // "B".
            if (data.isNotEmpty()) {
                textView.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(data[selectedPosition].deckColor.get()))
                val deckFirstLetter = data[selectedPosition].deckName.get()?.substring(0, 1)?.uppercase()
                textView.text = deckFirstLetter

            }
        }
    }
}
