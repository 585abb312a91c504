package res;

/** The app's layout resources under the names the code uses; each is the generated R value. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int a0 = com.zalbemex.logo.create.design.R.layout.a0;
    public static final int activitySearch = com.zalbemex.logo.create.design.R.layout.activity_search;
    public static final int activity_editor = com.zalbemex.logo.create.design.R.layout.activity_editor;
    public static final int activity_editor_card_maker = com.zalbemex.logo.create.design.R.layout.activity_editor_card_maker;
    public static final int activity_image_color = com.zalbemex.logo.create.design.R.layout.activity_image_color;
    public static final int activity_share_new = com.zalbemex.logo.create.design.R.layout.activity_share_new;
    public static final int cardDetail3 = com.zalbemex.logo.create.design.R.layout.card_detail3;
    public static final int card_detail_layout = com.zalbemex.logo.create.design.R.layout.card_detail_layout;
    public static final int category_item = com.zalbemex.logo.create.design.R.layout.category_item;
    public static final int content = com.zalbemex.logo.create.design.R.layout.content;
    public static final int cropScreen = com.zalbemex.logo.create.design.R.layout.crop_screen;
    public static final int detailScreen = com.zalbemex.logo.create.design.R.layout.detail_screen;
    public static final int dialogDefaultImage = com.zalbemex.logo.create.design.R.layout.dialog_default_image;
    public static final int dialogImagePicker = com.zalbemex.logo.create.design.R.layout.dialog_image_picker;
    public static final int dialogSaveSize = com.zalbemex.logo.create.design.R.layout.dialog_save_size;
    public static final int dialog_exit = com.zalbemex.logo.create.design.R.layout.dialog_exit;
    public static final int dialog_option = com.zalbemex.logo.create.design.R.layout.dialog_option;
    public static final int dialog_options = com.zalbemex.logo.create.design.R.layout.dialog_options;
    public static final int dialog_preview = com.zalbemex.logo.create.design.R.layout.dialog_preview;
    public static final int dialog_saved_info = com.zalbemex.logo.create.design.R.layout.dialog_saved_info;
    public static final int dialoge_layout = com.zalbemex.logo.create.design.R.layout.dialoge_layout;
    public static final int dynamic_card = com.zalbemex.logo.create.design.R.layout.dynamic_card;
    public static final int editorCustomThumbnail = com.zalbemex.logo.create.design.R.layout.editor_custom_thumbnail;
    public static final int editor_layout = com.zalbemex.logo.create.design.R.layout.editor_layout;
    public static final int fragmentStickerGrid = com.zalbemex.logo.create.design.R.layout.fragment_sticker_grid;
    public static final int fragment_background_selection = com.zalbemex.logo.create.design.R.layout.fragment_background_selection;
    public static final int fragment_thumbnail_list = com.zalbemex.logo.create.design.R.layout.fragment_thumbnail_list;
    public static final int frameContainer = com.zalbemex.logo.create.design.R.layout.frame_container;
    public static final int gallery = com.zalbemex.logo.create.design.R.layout.gallery;
    public static final int gridPanel = com.zalbemex.logo.create.design.R.layout.grid_panel;
    public static final int guidedCard = com.zalbemex.logo.create.design.R.layout.guided_card;
    public static final int guidedItem = com.zalbemex.logo.create.design.R.layout.guided_item;
    public static final int indicatorDot = com.zalbemex.logo.create.design.R.layout.indicator_dot;
    public static final int indicatorItem = com.zalbemex.logo.create.design.R.layout.indicator_item;
    public static final int indicator_dot = com.zalbemex.logo.create.design.R.layout.indicator_dot;
    public static final int itemImageText = com.zalbemex.logo.create.design.R.layout.item_image_text;
    public static final int itemQuadText = com.zalbemex.logo.create.design.R.layout.item_quad_text;
    public static final int itemSingleText = com.zalbemex.logo.create.design.R.layout.item_single_text;
    public static final int itemTripleText = com.zalbemex.logo.create.design.R.layout.item_triple_text;
    public static final int item_card = com.zalbemex.logo.create.design.R.layout.item_card;
    public static final int item_detail = com.zalbemex.logo.create.design.R.layout.item_detail;
    public static final int listScreen = com.zalbemex.logo.create.design.R.layout.list_screen;
    public static final int loading_card = com.zalbemex.logo.create.design.R.layout.loading_card;
    public static final int main_content = com.zalbemex.logo.create.design.R.layout.main_content;
    public static final int mask_item = com.zalbemex.logo.create.design.R.layout.mask_item;
    public static final int nativeads_default = com.zalbemex.logo.create.design.R.layout.nativeads_default;
    public static final int nativeads_list = com.zalbemex.logo.create.design.R.layout.nativeads_list;
    public static final int nativeads_onboarding = com.zalbemex.logo.create.design.R.layout.nativeads_onboarding;
    public static final int pager_layout = com.zalbemex.logo.create.design.R.layout.pager_layout;
    public static final int photoCard = com.zalbemex.logo.create.design.R.layout.photo_card;
    public static final int popup_item_menu = com.zalbemex.logo.create.design.R.layout.popup_item_menu;
    public static final int profileCard = com.zalbemex.logo.create.design.R.layout.profile_card;
    public static final int ratingCard = com.zalbemex.logo.create.design.R.layout.rating_card;
    public static final int searchBar = com.zalbemex.logo.create.design.R.layout.search_bar;
    public static final int segmentedTabs = com.zalbemex.logo.create.design.R.layout.segmented_tabs;
    public static final int setCutoutView = com.zalbemex.logo.create.design.R.layout.set_cutout_view;
    public static final int setIdleStickerChromaView = com.zalbemex.logo.create.design.R.layout.set_idle_sticker_chroma_view;
    public static final int setIdleStickerView = com.zalbemex.logo.create.design.R.layout.set_idle_sticker_view;
    public static final int setImageBitmap = com.zalbemex.logo.create.design.R.layout.set_image_bitmap;
    public static final int setImageView = com.zalbemex.logo.create.design.R.layout.set_image_view;
    public static final int setListener = com.zalbemex.logo.create.design.R.layout.set_listener;
    public static final int settingsRow = com.zalbemex.logo.create.design.R.layout.settings_row;
    public static final int single_selectable_image = com.zalbemex.logo.create.design.R.layout.single_selectable_image;
    public static final int single_texture = com.zalbemex.logo.create.design.R.layout.single_texture;
    public static final int spinnerCard = com.zalbemex.logo.create.design.R.layout.spinner_card;
    public static final int stickerItem = com.zalbemex.logo.create.design.R.layout.sticker_item;
    public static final int thumbnail = com.zalbemex.logo.create.design.R.layout.thumbnail;
    public static final int toolbar_layout = com.zalbemex.logo.create.design.R.layout.toolbar_layout;
    public static final int users_template_item = com.zalbemex.logo.create.design.R.layout.users_template_item;
}
