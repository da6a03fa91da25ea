/*
 * Shows one of five bottom sheets (sign-out, delete account, language change, exit or notification
 * permission) inside a single DialogFragment, choosing which by comparing the fragment's tag with
 * the class names of five sheet classes. onCreateView loads the default data, builds the button
 * text style and button brush, then sets Compose content that calls the matching display function;
 * a tag that matches none of them leaves the view empty. Each label first shows a resource or
 * literal string and is replaced when a language utility calls back with a translated value. The
 * listener field is the one channel back to the caller: a button reports positive or negative,
 * clears the listener and dismisses. onDismiss reports negative for any dismissal that still finds
 * a listener, so closing the sheet without a button also reads as cancel.
 */
package app.bookmarks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.probooster360.android.R
import app.probooster360.android.interfaces.BottomSheetDualButtonListener
import app.probooster360.android.network.ApiData
import app.probooster360.android.network.models.defaultData.DefaultData
import androidx.fragment.app.DialogFragment
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import session.AppFlags

/**
 * A caller must show this fragment with one of the five sheet class names as its tag and set
 * listener beforehand. The tag is the only input that decides which sheet is drawn.
 */
class BottomSheetCommonFragment : DialogFragment() {
    /**
     * Public lateinit, assigned in every onCreateView call; reading it before the first view is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Label style for the brush-filled positive buttons. It is rebuilt in onCreateView, so each
     * new view reads the button text colour model current at that moment.
     */
    lateinit var fontStyleButton: TextStyle
    /**
     * Fill for the positive buttons of the sign-out, notification, language change and exit
     * sheets. It is a Brush rather than a Color because background(brush, shape) takes whatever
     * getComposeBackgroundColor returns.
     */
    private lateinit var btnBackgroundColor:Brush

    /**
     * These theme values are property initialisers, so they are read once when the fragment object
     * is constructed. The two lateinit styles above are instead read again whenever the view is
     * recreated.
     */
    private val backColor: Color = AMSThemeColorUtils.getBottomSheetDefaultBackColor()
    private val titleColor: Color = AMSThemeColorUtils.getBottomSheetTitleColor()
    private val textColor: Color = AMSThemeColorUtils.getBottomSheetTextColor()
    private val borderColor: Color = AMSThemeColorUtils.getBottomSheetButtonBorderColor()
    private val cancelTextColor: Color = AMSThemeColorUtils.getBottomSheetCancelTextColor()
    /**
     * One shape shared by border, clip and background on the buttons, so outline, fill and clipped
     * press area follow the same outline.
     */
    private val buttonShape = AMSIconUtils.getButtonShape()

    /**
     * Used only for the notification sheet's title. That Text also passes titleColor, and
     * Material's explicit color argument overrides the colour inside this style.
     */
    private val titleTextStyle = TextStyle(
        fontFamily = AMSFontUtils.getCurrentParagraphFont(),
        fontWeight = FontWeight.W700,
        fontSize = 20.sp,
        color = AMSThemeColorUtils.getMergeTextColor()
    )

    /**
     * Used only by the notification sheet, for its description and its cancel label. The cancel
     * label's explicit 16.sp and cancelTextColor override this style's 12.sp and colour.
     */
    private val bodyTextStyle = TextStyle(
        fontFamily = AMSFontUtils.getCurrentParagraphFont(),
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        color = AMSThemeColorUtils.getMergeTextColor(),
    )

    /**
     * Set by the caller before showing. Every button and onDismiss reach it through a safe call,
     * so with a null listener the sheet still dismisses but reports nothing.
     */
    var listener: BottomSheetDualButtonListener? = null

    /**
     * Composes the sign-out sheet: a title row with a close icon, one body line, then two
     * equal-width buttons with cancel on the left and the brush-filled sign-out button on the
     * right. It reads fontStyleButton and btnBackgroundColor, so it must only be composed after
     * onCreateView has assigned them.
     */
    @Composable
    fun displayLogout(){
        // Only the top two corners are rounded, 10.dp each, so the background's bottom corners
        // stay square.
        Column(
            modifier = Modifier
                .background(
                    color = backColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // remember keeps this text across recompositions, starting from the resource
                // string. The callback below writes the translation into the same mutableStateOf,
                // and that write recomposes the Text. Every label in this class follows this
                // remember-then-callback pattern.
                var titleText:String by remember { mutableStateOf(getString(R.string.sidebar_login)) }
                // The resource text is passed as the source to translate. Until the callback runs,
                // or if it never does, the untranslated resource string stays on screen.
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.sidebar_login)) { value ->
                    titleText = value
                }

                // weight(1f) gives the title all the width the close icon does not take. The
                // heading font is used when it is non-null; otherwise the profile screen font is
                // used.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 16.dp, top = 30.dp),
                    text =titleText ,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AMSFontUtils.getCurrentHeadingFont() ?: AMSFontUtils.getProfileScreenFont(),
                    fontSize = 20.sp,
                    color = titleColor
                )
                // The close icon only calls dismiss(). Because the listener is still set at that
                // point, onDismiss then reports a negative click, so closing counts as cancelling.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .clickable {
                            dismiss()
                        })
            }

            // The body line reads the delete_sub_label resource and is translated the same way as
            // the title.
            var singleLabelText:String by remember { mutableStateOf(getString(R.string.delete_sub_label)) }
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.delete_sub_label)) { value ->
                singleLabelText = value
            }
            Text(
                text = singleLabelText,
                fontSize = 12.sp,
                color = textColor,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 6.dp,
                ),
                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont()
            )

            // Holds the two buttons with 16.dp side margins and 44.dp below. Both children have
            // weight(1f), so each gets half the width. Their inner paddings of 4.85.dp each leave
            // a 9.7.dp visible gap: with 328.dp of content, each button box is 164.dp and each
            // visible button is 159.15.dp.
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                // Modifier order matters here. padding comes first so the border and clip sit
                // inside the gap. clip precedes clickable so the pressed area is cut to
                // buttonShape.
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(
                            border = BorderStroke(1.dp, borderColor),
                            shape = buttonShape
                        )
                        .clip(shape = buttonShape)
                        .weight(1f)
                        .clickable {
                            // Reports cancel, then clears the listener before dismiss(). Without
                            // the clear, onDismiss would find the listener and call
                            // onNegativeButtonClick a second time.
                            listener?.onNegativeButtonClick()
                            listener = null
                            dismiss()
                        }) {
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_cancel)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.sidebar_cancel)) { value ->
                        singleLabelText = value
                    }
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = singleLabelText,
                        textAlign = TextAlign.Center,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont()
                    )
                }

                // The positive button is a Box. Its clip and its brush background both use
                // buttonShape, matching the cancel button's outline.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(brush = btnBackgroundColor, shape = buttonShape)
                        .clickable { listener?.onPositiveButtonClick()
                            listener = null
                            dismiss() }
                ) {

                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_logout)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.sidebar_logout)) { value ->
                        singleLabelText = value
                    }
                    // No colour, size or font is passed here; all of them come from
                    // fontStyleButton, which onCreateView builds from the button text colour.
                    Text(
                       modifier= Modifier
                           .padding(horizontal = 0.dp, vertical = 11.3.dp)
                           .fillMaxWidth(),
                        text = singleLabelText,
                        textAlign = TextAlign.Center,
                        style = fontStyleButton
                    )
                }
            }
        }
    }

    /**
     * Same layout as displayLogout, with the delete_desc body text. The confirm button uses a
     * fixed fill colour and explicit white medium text instead of the theme brush and button
     * style.
     */
    @Composable
    fun displayDeleteAccount(){
        Column(
            modifier = Modifier
                .background(
                    color = backColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Title state for the delete sheet, initialised from the profile_delete_account
                // resource and replaced by its translation.
                var singleLabelText:String by remember { mutableStateOf(getString(R.string.profile_delete_account)) }
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.profile_delete_account)) { value ->
                    singleLabelText = value
                }

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 16.dp, top = 30.dp),
                    text =singleLabelText ,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AMSFontUtils.getCurrentHeadingFont() ?:  AMSFontUtils.getProfileScreenFont(),
                    fontSize = 20.sp,
                    color = titleColor
                )
                // Unlike the sign-out sheet's icon, this one is fixed at 22.dp square.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(width = 22.dp, height = 22.dp)
                        .clickable {
                            dismiss()
                        })
            }

            // The description starts as the delete_desc resource and is replaced when its
            // translation arrives.
            var descriptionText:String by remember { mutableStateOf(getString(R.string.delete_desc)) }
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.delete_desc)) { value ->
                descriptionText = value
            }
            Text(
                text = descriptionText,
                fontSize = 12.sp,
                color = textColor,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 6.dp,
                ),
                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont()
            )

            // Same button row geometry as the sign-out sheet: 16.dp sides, 20.dp above, 44.dp
            // below, and two weighted halves.
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 44.dp)) {
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(
                            border = BorderStroke(1.dp, borderColor),
                            shape = buttonShape
                        )
                        .clip(shape = buttonShape)
                        .weight(1f)
                        .clickable {
                            // As on the other sheets, clearing before dismiss() makes this the
                            // only negative report for the click.
                            listener?.onNegativeButtonClick()
                            listener = null
                            dismiss()
                        }) {
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_cancel)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.sidebar_cancel)) { value ->
                        singleLabelText = value
                    }
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = singleLabelText,
                        textAlign = TextAlign.Center,
                        color = cancelTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont()
                    )
                }

                // This button's fill is a fixed literal colour, not derived from the theme. Its
                // extra 5.dp end padding makes its visible width 5.dp less than the cancel
                // button's: in a 328.dp row, cancel shows 159.15.dp and this shows 154.15.dp.
                Row(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            color = Color(0xFFFF4D5F), // Red background
                            shape = buttonShape
                        )
                        .clickable { listener?.onPositiveButtonClick()
                            listener = null
                            dismiss() },
                    horizontalArrangement = Arrangement.Start
                ) {
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.delete_account_confirm)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.delete_account_confirm)) { value ->
                        singleLabelText = value
                    }
                    // The colour is set to white explicitly because this label does not use
                    // fontStyleButton.
                    Text(
                        modifier= Modifier
                            .padding(horizontal = 0.dp, vertical = 11.3.dp)
                            .fillMaxWidth(),
                        text = singleLabelText,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont()
                    )
                }
            }
        }
    }



    /**
     * Composes the notification sheet: a close icon at the end edge, an 85.dp centred notification
     * image, a title, a centred description and a cancel/enable pair. Its labels go through
     * downloadLanguageModelWithSourceString with "en" as the source. The title and the enable
     * label are literal strings, not resources.
     */
    @Composable
    fun displayNotificationPopup(){
        // This is the only sheet whose column fills the width. Its children position themselves
        // with align(End) and align(CenterHorizontally), which are measured against the column's
        // own width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
        ) {

            // Alignment.End follows layout direction, so the icon sits at the trailing edge, with
            // 12.dp padding around its 22.dp image.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .size(width = 22.dp, height = 22.dp)
                    .align(alignment = Alignment.End)
                    .clickable {
                        dismiss()
                    })

            Image(
                painter = painterResource(id = R.drawable.ic_notification),
                contentDescription = null,
                modifier = Modifier
                    .size(85.dp)
                    .align(alignment = Alignment.CenterHorizontally)
            )

            // The literal string is both the first text shown and the source passed with "en" for
            // translation.
            var singleLabelText:String by remember { mutableStateOf("Enable notifications") }
            AMSLanguageUtils.downloadLanguageModelWithSourceString("Enable notifications", "en") { value ->
                singleLabelText = value
            }
            Text(
                text = singleLabelText,
                modifier = Modifier
                    .padding(start = 0.dp, top = 23.dp, end = 0.dp, bottom = 0.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = titleColor,
                style = titleTextStyle
            )

            // Reads the resource through getResources().getString, which yields the same string
            // that Fragment.getString returns.
            var descriptionText:String by remember { mutableStateOf(getResources().getString(R.string.notification_permission_desc)) }
            AMSLanguageUtils.downloadLanguageModelWithSourceString(getResources().getString(R.string.notification_permission_desc), "en") { value ->
                descriptionText = value
            }
            Text(
                text = descriptionText,
                color = textColor,
                modifier = Modifier.padding(
                    start = 40.dp,
                    end = 40.dp,
                    top = 9.dp,
                    bottom = 0.dp
                ),
                textAlign = TextAlign.Center,
                style = bodyTextStyle
            )

            // Unlike the other sheets, the gap here comes from a 10.dp Spacer between the buttons
            // rather than from paddings on them. Each button is a bare Text carrying its own
            // border or background.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 31.dp)) {

                var cancelLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_cancel)) }
                AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.sidebar_cancel), "en") { value ->
                    cancelLabelText = value
                }
                // The border is applied before the 11.dp vertical padding, so it outlines the
                // padded label rather than just the text.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            border = BorderStroke(1.dp, borderColor),
                            shape = buttonShape
                        )
                        .padding(horizontal = 0.dp, vertical = 11.dp)
                        .clickable {
                            // Negative click, clear, then dismiss, in the same order as the other
                            // cancel buttons.
                            listener?.onNegativeButtonClick()
                            listener = null
                            dismiss()
                        },
                    color = cancelTextColor,
                    text = cancelLabelText,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    style = bodyTextStyle
                )

                Spacer(modifier = Modifier.width(10.dp))

                var singleLabelText:String by remember { mutableStateOf("Enable") }
                AMSLanguageUtils.downloadLanguageModelWithSourceString("Enable", "en") { value ->
                    singleLabelText = value
                }
                // background comes before padding, so the brush fill covers the label plus 11.dp
                // above and below it.
                Text(
                    text = singleLabelText,
                    modifier = Modifier
                        .weight(1f)
                        .background(brush = btnBackgroundColor, shape = buttonShape)
                        .padding(vertical = 11.dp)
                        .clickable {
                            // Positive click, clear, then dismiss. Because the listener is already
                            // null, onDismiss reports nothing further.
                            listener?.onPositiveButtonClick()
                            listener = null
                            dismiss()
                        },
                    style = fontStyleButton,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Same structure as displayLogout. The title and description are translated with an "en"
     * source, while both button labels use downloadLanguageStaticModel. Every text except the
     * confirm label uses the profile screen font directly, with no heading-font fallback.
     */
    @Composable
    fun displayLanguageChangePopup(){
        Column(
            modifier = Modifier
                .background(
                    color = backColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The title starts as the profile_change_lang resource and is passed as the source
                // text with "en".
                var singleLabelText:String by remember { mutableStateOf(getString(R.string.profile_change_lang)) }
                AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.profile_change_lang), "en") { value ->
                    singleLabelText = value
                }

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 16.dp, top = 30.dp),
                    text = singleLabelText,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AMSFontUtils.getProfileScreenFont(),
                    fontSize = 20.sp,
                    color = titleColor
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(width = 22.dp, height = 22.dp)
                        .clickable {
                            dismiss()
                        })
            }

            // The description uses the multi_language_desc resource, translated the same way as
            // the title.
            var labelText:String by remember { mutableStateOf(getString(R.string.multi_language_desc)) }
            AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.multi_language_desc), "en") { value ->
                labelText = value
            }
            Text(
                text = labelText,
                fontSize = 12.sp,
                color = textColor,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 6.dp,
                ),
                fontFamily = AMSFontUtils.getProfileScreenFont()
            )


            // Same 16.dp / 20.dp / 44.dp button row as the sign-out sheet, with two weighted
            // halves separated by 9.7.dp.
            Row (modifier = Modifier.padding(start=16.dp, top=20.dp, end=16.dp, bottom=44.dp)){
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(
                            border = BorderStroke(1.dp, borderColor),
                            shape = buttonShape
                        )
                        .clip(shape = buttonShape)

                        .weight(1f)
                        .clickable {
                            // Clearing before dismiss() keeps onDismiss from sending a second
                            // negative report.
                            listener?.onNegativeButtonClick()
                            listener = null
                            dismiss()
                        }){
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_cancel)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.sidebar_cancel)) { value ->
                        singleLabelText = value
                    }
                    Text(modifier= Modifier.padding(horizontal = 0.dp, vertical = 11.3.dp).fillMaxWidth(),text = singleLabelText,textAlign= TextAlign.Center, color = cancelTextColor, fontSize =16.sp, fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getProfileScreenFont())
                }


                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(brush = btnBackgroundColor, shape = buttonShape)
                        .clickable { listener?.onPositiveButtonClick()
                            listener = null
                            dismiss()
                        }
                ) {

                    // The confirm label goes through the static model, while the title above uses
                    // the "en" source variant.
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.change_language_confirm)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.change_language_confirm)) { value ->
                        singleLabelText = value
                    }
                    Text(modifier= Modifier.padding(horizontal = 0.dp, vertical = 11.3.dp).fillMaxWidth(),text = singleLabelText,textAlign= TextAlign.Center, style = fontStyleButton)
                }
            }
        }
    }

    /**
     * Same layout again, for the exit prompt. The title, description and yes label are all
     * translated with "en" as the source, and the texts use the profile screen font except the yes
     * label, which uses fontStyleButton.
     */
    @Composable
    fun displayExitPopup(){
        Column(
            modifier = Modifier
                .background(
                    color = backColor,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {

                // The title starts as the app_exit_alert resource and is translated with "en" as
                // the source.
                var singleLabelText:String by remember { mutableStateOf(getString(R.string.app_exit_alert)) }
                AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.app_exit_alert), "en") { value ->
                    singleLabelText = value
                }
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 16.dp, top = 30.dp),
                    text = singleLabelText,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AMSFontUtils.getProfileScreenFont(),
                    fontSize = 20.sp,
                    color = titleColor
                )


                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .size(width = 22.dp, height = 22.dp)
                        .clickable {
                            dismiss()
                        })
            }

            // The description starts as the app_exit_desc resource and is translated the same way.
            var labelText:String by remember { mutableStateOf(getString(R.string.app_exit_desc)) }
            AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.app_exit_desc), "en") { value ->
                labelText = value
            }
            Text(
                text = labelText,
                fontSize = 12.sp,
                color = textColor,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 6.dp,
                ),
                fontFamily = AMSFontUtils.getProfileScreenFont()
            )

            // Same weighted button row as the other confirmation sheets.
            Row (modifier = Modifier.padding(start=16.dp, top=20.dp, end=16.dp, bottom=44.dp)){
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 4.85.dp, bottom = 0.dp)
                        .border(
                            border = BorderStroke(1.dp, borderColor),
                            shape = buttonShape
                        )
                        .clip(shape = buttonShape)
                        .weight(1f)
                        .clickable {
                            // Negative report, clear, dismiss; the following onDismiss then sees a
                            // null listener.
                            listener?.onNegativeButtonClick()
                            listener = null
                            dismiss()
                        }) {
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.sidebar_cancel)) }
                    // As in the notification sheet, the cancel label here is translated from an
                    // English source.
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.sidebar_cancel), "en") { value ->
                        singleLabelText = value
                    }
                    Text(modifier= Modifier.padding(horizontal = 0.dp, vertical = 11.3.dp).fillMaxWidth(),text = singleLabelText,textAlign= TextAlign.Center, color = cancelTextColor, fontSize =16.sp, fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getProfileScreenFont())
                }

                // The confirm Box is filled with btnBackgroundColor through buttonShape, like the
                // sign-out and language change confirms.
                Box(
                    modifier = Modifier
                        .padding(start = 4.85.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(buttonShape)
                        .background(
                            brush = btnBackgroundColor,
                            shape = buttonShape
                        )
                        .clickable { listener?.onPositiveButtonClick()
                            listener = null
                            dismiss()
                        }
                ) {

                    // The yes label starts from the yes resource and is replaced by its
                    // translation.
                    var singleLabelText:String by remember { mutableStateOf(getString(R.string.yes)) }
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(getString(R.string.yes), "en") { value ->
                        singleLabelText = value
                    }
                    Text(modifier= Modifier.padding(horizontal = 0.dp, vertical = 11.3.dp).fillMaxWidth(),text = singleLabelText, textAlign= TextAlign.Center, style = fontStyleButton)
                }
            }
        }
    }
    /**
     * setStyle has to run before DialogFragment creates its dialog, and onCreate comes before
     * that. It applies STYLE_NORMAL with DialogCustomTheme as the dialog theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.DialogCustomTheme)
    }

    /**
     * A fresh ComposeView is built on every call. The shared styles are refreshed first, and
     * composition then branches on the fragment tag.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // These lateinit fields are assigned here, before setContent, because every sheet except
        // delete account reads fontStyleButton and btnBackgroundColor and would throw if composed
        // first.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        // A null model or null colour list passes null to getButtonTextColor. When the list is
        // present, get(0) requires it to have at least one entry.
        fontStyleButton = TextStyle(
            fontFamily = AMSFontUtils.getCurrentParagraphFont(),
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            color =  AMSThemeColorUtils.getButtonTextColor(AppFlags.buttonTextColorModel()?.colorList?.get(0))
        )

        // Raw button background value; getButtonBackColor converts it, and
        // getComposeBackgroundColor turns the result into the Brush stored below.
        val buttonBackgroundColor = AMSColorUtils.getButtonBackgroundColor()

        val backgroundButtonColor: Color? =  defaultData.theme?.base_style?.let {
            it.button_color?.let{
                Color(
                    android.graphics.Color.parseColor(it)
                )
            }
        }

        btnBackgroundColor = AMSComposeViewUtils.getComposeBackgroundColor(AMSThemeColorUtils.getButtonBackColor(buttonBackgroundColor))

        composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // for a fragment is its view lifecycle rather than the fragment itself. A recreated
            // view therefore composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The qualifier is required because inside apply `this` is the ComposeView, and
                // View has its own tag property that an unqualified `tag` would resolve to. A tag
                // that matches no branch, or a null tag, composes nothing.
                when (this@BottomSheetCommonFragment.tag) {
                    // Keys are the Java class names of the sheet classes, so the caller must pass
                    // exactly that string as the tag when showing.
                    BottomSheetSignOut::class.java.name -> {
                        displayLogout()
                    }
                    BottomSheetDeleteAccount::class.java.name -> {
                        displayDeleteAccount()
                    }
                    BottomSheetLanguageChange::class.java.name -> {
                        displayLanguageChangePopup()
                    }
                    BottomSheetExit::class.java.name -> {
                        displayExitPopup()
                    }
                    BottomSheetNotification::class.java.name -> {
                        displayNotificationPopup()
                    }
                }
            }
        }
        // The view returned has no content until it is attached and composes.
        return composeView
    }

    /** Forgets the listener once the sheet is gone. */
    fun lifecycleDestroyed() {
        // Once this runs, onDismiss's negative report and all button callbacks do nothing until a
        // new listener is set.
        listener = null
    }

    /**
     * Every dismissal, whether from a button, the close icon or the system, passes through here.
     * A button has already told the listener and let it go; otherwise the listener's negative
     * callback runs before the superclass handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onNegativeButtonClick()
        super.onDismiss(dialog)
        // runOnUiThread runs the clear at once when already on the UI thread and posts it
        // otherwise. With no activity attached, the clear is skipped and the listener stays set.
        activity?.let {
            it.runOnUiThread{
                lifecycleDestroyed()
            }
        }
    }
}
