// Stand-in for the phone's screen: describes what the game shows as text (the current scene, its child scene, and
// each touchable or text entity with its texture file or text and its bounds in screen coordinates).
package device;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Unlike a real screen, it lists only visible entities that are touch areas or Text, so plain
 * sprites that are not touch areas never appear. Bounds come from just the local corners (0,0) and
 * (width,height), so rotation is not followed, and an entity that is not a RectangularShape gets a
 * box of zero size. Touch areas the walk does not reach are still listed at the end, with
 * scene-camera bounds, even if they are hidden.
 */
public class Screen
{
	/** One thing on the screen: what it shows and where (screen coordinates). */
	public static class Item
	{
		public final IEntity entity;
		public final String what;
		public final boolean touchable;
		public final float left, top, right, bottom;

		Item(IEntity entity, String what, boolean touchable, float[] bounds)
		{
			this.entity = entity;
			this.what = what;
			this.touchable = touchable;
			left = bounds[0];
			top = bounds[1];
			right = bounds[2];
			bottom = bounds[3];
		}

		public float centerX()
		{
			return (left + right) / 2;
		}

		public float centerY()
		{
			return (top + bottom) / 2;
		}

		@Override
		public String toString()
		{
			return String.format(Locale.US, "  %s %s %s (%.0f,%.0f)-(%.0f,%.0f)", touchable ? "touch" : "text ",
					entity.getClass().getSimpleName(), what, left, top, right, bottom);
		}
	}

	public static String describe(Engine engine)
	{
		Scene scene = engine.getScene();
		if (scene == null)
			return "scene: none\n";
		StringBuilder out = new StringBuilder("scene: " + scene.getClass().getSimpleName());
		if (scene.getChildScene() != null)
			out.append(", child scene: ").append(scene.getChildScene().getClass().getSimpleName());
		out.append('\n');
		for (Item item : items(engine))
			out.append(item).append('\n');
		return out.toString();
	}

	/** The touchable and text entities of the current scene, its child scenes and the camera's HUD (with its touch areas). */
	public static List<Item> items(Engine engine)
	{
		List<Item> items = new ArrayList<Item>();
		List<ITouchArea> areas = new ArrayList<ITouchArea>();
		List<Scene> scenes = new ArrayList<Scene>();
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene())
		{
			scenes.add(scene);
			areas.addAll(scene.getTouchAreas());
		}
		HUD hud = engine.getCamera().getHUD();
		if (hud != null)
			areas.addAll(hud.getTouchAreas());
		for (Scene scene : scenes)
			walk(engine.getCamera(), scene, areas, items);
		if (hud != null)
			walk(null, hud, areas, items);
		for (ITouchArea area : areas)
			if (area instanceof IEntity)
				add(engine.getCamera(), (IEntity) area, true, items);
		return items;
	}

	private static void walk(Camera camera, IEntity entity, List<ITouchArea> areas, List<Item> items)
	{
		for (int i = 0; i < entity.getChildCount(); i++)
		{
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible())
				continue;
			boolean touchable = areas.remove(child);
			if (touchable || child instanceof Text)
				add(camera, child, touchable, items);
			walk(camera, child, areas, items);
		}
	}

	/** A null camera means screen space (the HUD). */
	private static void add(Camera camera, IEntity entity, boolean touchable, List<Item> items)
	{
		IEntity shown = entity instanceof ClickShape ? ((ClickShape) entity).getShape() : entity;
		String what = shown instanceof Text ? "\"" + ((Text) shown).getText() + "\""
				: shown instanceof Sprite ? String.valueOf(((Sprite) shown).getTextureRegion()) : "";
		if (entity.getUserData() != null)
			what += " [" + entity.getUserData() + "]";
		float w = entity instanceof RectangularShape ? ((RectangularShape) entity).getWidth() : 0;
		float h = entity instanceof RectangularShape ? ((RectangularShape) entity).getHeight() : 0;
		float[] a = entity.convertLocalToSceneCoordinates(0, 0);
		float[] b = entity.convertLocalToSceneCoordinates(w, h);
		float zoom = camera instanceof ZoomCamera ? ((ZoomCamera) camera).getZoomFactor() : 1;
		float[] bounds = new float[4];
		for (int i = 0; i < 2; i++)
		{
			float half = camera == null ? 0 : (i == 0 ? camera.getWidth() : camera.getHeight()) / 2;
			float center = camera == null ? 0 : i == 0 ? camera.getCenterX() : camera.getCenterY();
			bounds[i] = (Math.min(a[i], b[i]) - center) * zoom + half;
			bounds[i + 2] = (Math.max(a[i], b[i]) - center) * zoom + half;
		}
		items.add(new Item(entity, what, touchable, bounds));
	}
}
