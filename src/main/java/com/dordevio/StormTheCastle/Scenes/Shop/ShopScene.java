/*
 * Runs the upgrade shop screen: it loads the player, lays the products from the background's
 * second section out as a grid of buttons, and shows the selected product's picture and price
 * beside an upgrade button. Picking a product button swaps that display, while the upgrade button
 * sends an upgrade request; when the server answers, the returned player replaces the held one and
 * the coin label, price and button state are recalculated. The held player snapshot, the current
 * product and the price group are shared by all these paths. Product, upgrade and navigation
 * clicks are ignored while a child scene is open. On the first visit a guided tip sequence runs;
 * on later visits a rewarded-video button may slide in, and its success callback refreshes the
 * coins and removes it.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Sparkle;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.ShopTips;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.InstanceOfficer;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.ThirdParty.Supersonic;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.Vendor.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;

public class ShopScene extends BaseScene
{
    /**
     * Grid layout: the first button sits at (80, 60), each column is 100 to the right and each row
     * 112 lower, with three buttons per row.
     */
    private static float FirstProductX = 80;
    private static float FirstProductY = 60;
    private static float OffsetProductX = 100;
    private static float OffsetProductY = 112;
    private static int ProductsColumns = 3;
    /**
     * Fixed positions of the buy button, the upgrade button, the price group and the large product
     * picture.
     */
    private static float BuyCoinsX = 219;
    private static float BuyCoinsY = 0;
    private static float UpgradeX = 624;
    private static float UpgradeY = 330;
    private static float PriceX = 455;
    private static float PriceY = 330;
    private static float ProductDisplayX = 441;
    private static float ProductDisplayY = 90;
    /**
     * Character capacity of each price text, fixed when the text is created in createPrice.
     */
    private static int MaximumPriceLength = 4;

    private ArrayList<ProductButton> _productButtons;
    private ProductButton _currentProductButton;
    private Sprite _currentProductSprite;
    private Product _currentProduct;
    /**
     * Player snapshot from onLoadResources. It is replaced by the server response after each
     * successful upgrade and read for levels, coins and diamonds.
     */
    private NetworkFetchPlayerResponse _player;
    private ClickButton _upgrade;
    private ClickButton _next;
    /**
     * Null when the shop is entered without game data. In that case no next button is made and
     * back goes to multiplayer selection instead of the map.
     */
    private CommonGameData _data;
    private EwText _playerCoins, _playerDiamonds;
    private ClickButton _videoButton;

    /**
     * Price group: child 0 is the coin sprite, child 1 the price background, then four text
     * entities. updatePrice and setPriceText rely on this order to move the coin.
     */
    private IEntity _price;
    private ITextureRegion _priceTexture;

    private UpdateCoinsCallback _updateCoinsCallback;
    private BuyDiamondsClickListener _buyDiamondsListener;

    public ShopScene(String background, Engine engine, CommonGameData dto)
    {
        super("shop", background, engine);
         _data = dto;
        _productButtons = new ArrayList<ProductButton>();
        _updateCoinsCallback = new UpdateCoinsCallback();
        // The same coins callback is handed to the diamonds listener here and to the tips in
        // onLoadScene, so either can refresh the coin label and the upgrade state.
        _buyDiamondsListener = new BuyDiamondsClickListener(this, engine, new DiamondsPurchaseFinished(), _updateCoinsCallback);
    }

    public void back()
    {
        // With game data, a false/null tuple goes to the map alert; otherwise the scene itself
        // goes to the multiplayer selection alert.
        if (_data != null) Publisher.instance().publish(new Tuple<Boolean, ShopScene>(false, null), Alerts.GoToMap);
        else Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
    }

    public ArrayList<ProductButton> getProductButtons()
    {
        return _productButtons;
    }
    public ClickButton getUpgrade()
    {
        return _upgrade;
    }
    public ClickButton getNext()
    {
        return _next;
    }



    @Override
    protected void onLoadResources()
    {
        // Tips graphics are loaded only while the shop guide has not yet run, matching the check
        // in onLoadScene.
        ArrayList<String> graphics = Utils.createList(_name, "common", "effects");
        if (!Context.wasShopGuided()) graphics.add("tips");
        BitmapTextureAtlasLoader.instance().managedLoad(graphics);
        // The player is fetched here, before onLoadScene builds buttons that read its levels and
        // coins.
        _player = KeepFacade.fetchPlayer();
    }

    @Override
    protected void onLoadScene()
    {
        super.onLoadScene();
        // Section 0 of the background supplies the backdrop; section 1 supplies the product list
        // used by fillProducts.
        attachChild(_background.getSectionById(0).getSectionSprite());

        // Order matters: createButtons makes _upgrade, and _priceTexture and createPrice build
        // _price, all before fillProducts, whose first display calls updatePrice and updateButtons
        // on them.
        createButtons();

        _priceTexture = GraphicsManager.instance().getTextureRegion("shop", "price");
        Sprite diamondsBar = Utils.createDiamondsBar();
        // The label is the bar's first child. Keeping it lets updatePlayerDiamonds change the
        // number without rebuilding the bar.
        _playerDiamonds = (EwText) diamondsBar.getFirstChild();
        this.attachChild(diamondsBar);

        Sprite coinsBar = Utils.createCoinsBar();
        _playerCoins = (EwText) coinsBar.getFirstChild();
        this.attachChild(coinsBar);

        createPrice();

        fillProducts();

        // The guide runs once, because the flag is set right after it starts. The video button is
        // offered only on later visits, when an ad is ready and fewer than ten have been shown.
        if (!Context.wasShopGuided())
        {
            ShopTips tips = new ShopTips(this);
            tips.start(_updateCoinsCallback);
            Context.updateWasShopGuided(true);
        }
        else
        {
            if (InstanceOfficer.isVideoAdReady() && InstanceOfficer.shownVideoAdCount < 10)
                addVideoButton();
        }
    }

    @Override
    protected void onExitScene()
    {
        // Removes any child scene still open, so it does not remain when the shop is left.
        clearChildScene();
    }

    private void createPrice()
    {
        _price = new Entity(PriceX, PriceY);
        _price.attachChild(new Sprite(0, 10, GraphicsManager.instance().getTextureRegion("shop", "coin"),
           GraphicsManager.instance().getVertexBufferObjectManager()));
        _price.attachChild(new Sprite(0, 14, _priceTexture,
                GraphicsManager.instance().getVertexBufferObjectManager()));
        // The four text children sit at the same spot and always receive the same string. Each
        // holds at most MaximumPriceLength characters.
        for (int i =0; i < 4; i++)
        {
            _price.attachChild(new EwText(_priceTexture.getWidth() + 6, 0, GraphicsManager.instance().getFontForShopPrice(), "", MaximumPriceLength,
                    GraphicsManager.instance().getVertexBufferObjectManager()));
        }
    }

    private void createButtons()
    {
        if (_data != null)
            _next = Utils.createNextButton(this, new NextBackClickListener());
        Utils.createBackButton(this);
        ClickButton moreCoins = new ClickButton(BuyCoinsX, BuyCoinsY, GraphicsManager.instance().getTextureRegion("shop", "buyCoins"), _buyDiamondsListener);
        moreCoins.setClickScale(0.96f);
        registerTouchArea(moreCoins);
        attachChild(moreCoins);

        _upgrade = new ClickButton(UpgradeX, UpgradeY, GraphicsManager.instance().getTextureRegion("shop", "upgrade"), new UpgradeClickListener());
        attachChild(_upgrade);
        registerTouchArea(_upgrade);
    }

    private void fillProducts()
    {
        // The first product is shown at once, so the list needs at least one entry: get(0) runs
        // before the loop.
        ArrayList<Product> products = _background.getSectionById(1).getProducts();
        Product currentProduct = products.get(0);
        attachProductDisplay(currentProduct);
        ProductButton button;
        float x = FirstProductX;
        float y = FirstProductY;
        int i = 0;
        // The outer loop walks rows and the inner loop fills up to three columns, then y steps
        // down and x resets. For example, product index 4 lands in row 1, column 1, at (180, 172).
        while (i < products.size())
        {
            for (int j = 0; j < ProductsColumns && i < products.size(); j++)
            {
                currentProduct = products.get(i);
                button = new ProductButton(x , y,
                        GraphicsManager.instance().getTextureRegion("shopButtons", currentProduct.getName()), currentProduct.getMaxLevel(),
                        Utils.getProductLevel(_player, currentProduct.getId()), new ProductClickListener(), currentProduct);
                // The first button is current from the start, matching the display attached above,
                // so clicking it does nothing until another product is chosen.
                if (i == 0)
                    _currentProductButton = button;
                button.showAndRegister(this, this);
                x += OffsetProductX;
                i++;
                _productButtons.add(button);
            }
            y += OffsetProductY;
            x = FirstProductX;
        }
    }

    private void attachProductDisplay(final Product product)
    {
        _currentProductSprite = new Sprite(ProductDisplayX, ProductDisplayY,
                GraphicsManager.instance().getTextureRegion(product.getGroup(), product.getName()),
                GraphicsManager.instance().getVertexBufferObjectManager());
        attachChild(_currentProductSprite);
        updatePrice(product);
        attachChild(_price);
        // _currentProduct must be assigned before updateButtons, which reads it.
        _currentProduct = product;
        updateButtons();
    }

    private void updatePrice(Product currentProduct)
    {
        EwText price;
        IEntity son;
        // Every text child gets the price, then the coin sprite (first child) is moved to the
        // right of the text. With a price background 40 wide and text 30 wide, the coin sits at x
        // 70.
        for (int i = 0; i < _price.getChildCount(); i++)
        {
            son = _price.getChildByIndex(i);
            if (son instanceof EwText)
            {
                price = (EwText) son;
                price.setText(new StringBuilder().append(getPrice(currentProduct)).toString());
                _price.getFirstChild().setX(_priceTexture.getWidth() + price.getWidth());
            }
        }
    }

    private void setPriceText(final String txt)
    {
        EwText price;
        IEntity son;
        for (int i = 0; i < _price.getChildCount(); i++)
        {
            son = _price.getChildByIndex(i);
            if (son instanceof EwText)
            {
                price = (EwText) son;
                price.setText(txt);
                // This works like updatePrice but adds a 5 pixel gap, so the same numbers give the
                // coin x 75. Because updateButtons calls this last, this spacing is the one left
                // in place.
                _price.getFirstChild().setX(_priceTexture.getWidth() + price.getWidth() + 5);
            }
        }
    }

    private void updateButtons()
    {
        // At or above the max level, the upgrade is disabled and the price group removed.
        // Otherwise the button is enabled only if coins cover the price; for example, 90 coins
        // against a price of 100 keeps it disabled.
        if (Utils.getProductLevel(_player, _currentProduct.getId()) >= _currentProduct.getMaxLevel())
        {
            _upgrade.setEnabled(false);
            _price.detachSelf();
        }
        else
        {
            if (_player.getCoins() < getPrice(_currentProduct))
                _upgrade.setEnabled(false);
            else
                _upgrade.setEnabled(true);
        }
        setPriceText(new StringBuilder().append(getPrice(_currentProduct)).toString());
    }

    private int getPrice(final Product product)
    {
         // The price depends on the player's current level of the product, so it changes as levels
         // are bought.
         return product.getPrice(Utils.getProductLevel(_player, product.getId()));

    }

    private void updatePlayerCoins()
    {
        _playerCoins.setText(_player.getCoins() + "");
        // Re-evaluates the upgrade button against the new balance.
        updateButtons();
    }

    private void updatePlayerDiamonds()
    {
        _playerDiamonds.setText(_player.getDiamonds() + "");
    }

    private void addVideoButton()
    {
        // The one-second delay runs on the price entity. VideoDelayListener then checks the video
        // provider again before adding the button.
        DelayModifier delay = new DelayModifier(1, new VideoDelayListener());
        _price.registerEntityModifier(delay);
    }

    private void writeAnalyticsLogs(String productId)
    {
        // Sends the product id to both analytics services on each upgrade click, before the server
        // has answered.
        Map<String, String> upgradeParams = new HashMap<String, String>();
        upgradeParams.put("Product", productId);
        FlurryAgent.logEvent("Upgrade", upgradeParams);

        GaFacade.logEvent("Upgrade = " + productId);
    }

    private class NextBackClickListener implements ButtonSprite.OnClickListener
    {
        @Override
        public void onClick(ButtonSprite buttonSprite, float x, float y)
        {
            // Clicks are ignored while a child scene is open. The button's user data tells next
            // from back.
            if (getChildScene() == null)
            {
                if (buttonSprite.getUserData().equals("next"))
                    Publisher.instance().publish(_data, Alerts.GoToGame);
                else if (buttonSprite.getUserData().equals("back"))
                    back();
            }
        }
    }

    private class UpgradePlayerCallback extends KeepFacade.StandardFailCallback
    {
        @Override
        public void onSuccess(final Object result)
        {
            // The response replaces the whole player snapshot, so coins, levels and prices then
            // come from the server's new state.
            _player = (NetworkFetchPlayerResponse) result;
            updatePlayerCoins();
        }
    }

    private class ProductClickListener implements ButtonSprite.OnClickListener
    {
        @Override
        public void onClick(ButtonSprite buttonSprite, float v, float v1)
        {
            // The user data of a product button is the ProductButton itself, so clicking the one
            // already shown does nothing.
            if (getChildScene() == null && _currentProductButton != buttonSprite.getUserData())
            {
                Product product;

                // Both display parts are detached so attachProductDisplay can attach a new sprite
                // and attach the same price group again.
                _currentProductSprite.detachSelf();
                _price.detachSelf();
                _currentProductButton = (ProductButton) buttonSprite.getUserData();
                product = _currentProductButton.getProduct();
                attachProductDisplay(product);
            }
        }
    }

    private class UpgradeClickListener implements ButtonSprite.OnClickListener
    {
        @Override
        public void onClick(ButtonSprite buttonSprite, float x, float y)
        {
            if (getChildScene() != null) return;
            MusicOfficer.instance().playSound("upgrade");
            // The request completes later through its callback. The button's rank advances at
            // once, while coins, price and the upgrade state change only when
            // UpgradePlayerCallback receives the new player.
            KeepFacade.upgradePlayer(_currentProduct.getId(), new UpgradePlayerCallback());
            _currentProductButton.advanceRank();
            writeAnalyticsLogs(_currentProduct.getId());
        }
    }

    private class DiamondsPurchaseFinished implements Runnable
    {
        @Override
        public void run()
        {
            // Handed to BuyDiamondsClickListener to run when a diamond purchase ends, so only the
            // diamond label is refreshed here.
            updatePlayerDiamonds();
        }
    }

    private class UpdateCoinsCallback extends KeepFacade.StandardFailCallback
    {
        @Override
        public void onSuccess(final Object result)
        {
            // The result is ignored; the label and upgrade state are rebuilt from the _player
            // already held.
            updatePlayerCoins();
        }
    }

    private class UpdateCoinsVideoCallback extends UpdateCoinsCallback
    {
        @Override
        public void onSuccess(Object result)
        {
            super.onSuccess(result);
            // After a rewarded video the button and its touch area are removed, so it is used at
            // most once per visit.
            _videoButton.detachSelf();
            unregisterTouchArea(_videoButton.getShape());
        }
    }

    private class VideoDelayListener implements IEntityModifier.IEntityModifierListener
    {
        @Override
        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {
            if (Supersonic.instance().isVideoReady())
            {
                ITextureRegion texture = GraphicsManager.instance().getTextureRegion("shop3", "video");
                // The button starts 10 pixels past the right edge and slides left by its width
                // plus 5. On a screen 800 wide with a texture 100 wide, it moves from x 810 to 705
                // over 1.5 seconds.
                float x = GraphicsManager.instance().getWidth() + 10;
                float y = 10;
                _videoButton = new ClickButton(x, y, texture, new VideoClickListener());
                VideoMoveListener listener = new VideoMoveListener(_videoButton.getShape());
                MoveXModifier xM = new MoveXModifier(1.5f, x, x - texture.getWidth() - 5, listener, EaseBackIn.getInstance());
                _videoButton.getShape().registerEntityModifier(xM);
                // No touch area is registered here, so the button cannot be tapped while it is
                // still moving.
                attachChild(_videoButton);
            }
        }
    }

    private class VideoMoveListener implements IEntityModifier.IEntityModifierListener
    {
        private RectangularShape _entity;

        public VideoMoveListener(RectangularShape entity)
        {
            _entity = entity;
        }

        @Override
        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity)
        {

            // Registering only now makes the button clickable once it has stopped. The sparkle is
            // centred horizontally and placed a third of the way down the button.
            registerTouchArea(_entity);
            Sparkle sparkle = new Sparkle(_entity.getWidth() / 2, _entity.getHeight() / 3, 30, 20, 10, -5, 5, -5, 5,
                    1000L, 20);
            sparkle.setFatherEntity(_entity);
            sparkle.start();
        }
    }

    private class VideoClickListener implements ButtonSprite.OnClickListener
    {
        @Override
        public void onClick(ButtonSprite buttonSprite, float v, float v1)
        {
            // The timestamp and count are shared through InstanceOfficer. onLoadScene compares
            // this count with ten before offering the button again.
            Supersonic.instance().showVideo(new UpdateCoinsVideoCallback());
            InstanceOfficer.videoAdTimestamp = System.currentTimeMillis();
            InstanceOfficer.shownVideoAdCount += 1;
            FlurryAgent.logEvent("Video opened");
            GaFacade.logEvent("Video opened");
        }
    }
}
