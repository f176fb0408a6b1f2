/*
 * Turns a plan of named steps, each holding MoveByModifiers that run together, into an AndEngine
 * PathModifier.Path. Callers fill the plan with to and enrich, may queue extra moves with
 * addToLast, and then call build with the current position. build splits the final two seconds off
 * the last step, then walks the steps in order, adding one waypoint per distinct end time to
 * _points, each offset from the previous one. build consumes the plan's modifier lists, and clear
 * resets the builder.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;

public class UltimateBuilder {

	private UltimatePath _plan;
	private LinkedList<PointF> _points;
	/**
	 * Merged into the final step on each build but never emptied by it, so these moves recur until
	 * clear.
	 */
	private UltimateVector _last;

	public UltimateBuilder() {
		_plan = new UltimatePath();
		_points = new LinkedList<PointF>();
		_last = new UltimateVector("last");
	}

	public void addToLast(IModifier<IEntity> modifier) {
		_last.add(modifier);
	}

	public void to(String name, IModifier<IEntity>... modifiers) {
		_plan.to(name, modifiers);
	}

	public void enrich(String name, IModifier<IEntity>... modifiers) {
		_plan.enrich(name, modifiers);
	}

	public void enrich(String name, IModifier<IEntity> modifier) {
		_plan.enrich(name, modifier);
	}

	public void clear() {
		_plan = new UltimatePath();
		_points.clear();
		_last.clear();
	}

	/**
	 * The plan needs at least one step; the start point goes in first because every waypoint is
	 * offset from the last one in _points.
	 */
	public PathModifier.Path build(float currentX, float currentY) {
		_points.add(new PointF(currentX, currentY));

		LinkedList<UltimateVector> nodes = _plan.getNodes();
		createLastPoint(2f);
		// nodes is the plan's live list and now ends with the step createLastPoint appended, so
		// the loop skips that step until _last is merged into it.
		for (int i = 0; i < nodes.size() - 1; i++) {
			// add implicit -> get lowest duration, add point to modifiersum,
			// wait for this duration, remove modifiers with lowest duration
			// from list, repeat
			recursiveAdd(nodes.get(i).getModifiers(), 0f);
		}
		nodes.getLast().add(_last.getModifiers());

		// add last node in the plan
		recursiveAdd(nodes.getLast().getModifiers(), 0f);

		PathModifier.Path newPath = new PathModifier.Path(_points.size());
		for (PointF p : _points) {
			newPath.to(p.x, p.y);
		}
		_points.clear();
		return newPath;
	}

	/**
	 * Example: A lasts 1s at 10/s in x, B lasts 3s at 5/s, and the start is 0. Pass one gives
	 * point 15 and removes A. Pass two, with substructDuration 1, moves B 2s more to point 25,
	 * which matches 10 plus 15.
	 */
	private void recursiveAdd(ArrayList<IModifier<IEntity>> modifiers, float substructDuration) {
		if (modifiers.size() == 0)
			return;
		ArrayList<IModifier<IEntity>> shortest = getShortestModifiers(modifiers);
		if (shortest.size() == 0)
			return;

		float shortestDuration = shortest.get(0).getDuration();
		addPoint(modifiers, shortestDuration - substructDuration);
		modifiers.removeAll(shortest);
		recursiveAdd(modifiers, shortestDuration);
	}

	/**
	 * Each modifier must be a MoveByModifier or the cast throws.
	 */
	private void addPoint(ArrayList<IModifier<IEntity>> modifiers, float duration) {
		PointF point = new PointF(_points.getLast().x, _points.getLast().y);
		for (IModifier<IEntity> modifier : modifiers) {
			MoveByModifier moveModifier = (MoveByModifier) modifier;
			point.set(point.x + moveModifier.getValueChangePerSecond() * duration, point.y + moveModifier.getValueChangeBPerSecond() * duration);
		}
		_points.addLast(point);
	}

	/**
	 * Returns all modifiers tied at the smallest duration; the equality test comes before the
	 * less-than test so a new minimum is not added twice.
	 */
	private ArrayList<IModifier<IEntity>> getShortestModifiers(ArrayList<IModifier<IEntity>> list) {
		float comparisonValue = Float.MAX_VALUE;
		ArrayList<IModifier<IEntity>> shortestList = new ArrayList<IModifier<IEntity>>();
		for (IModifier<IEntity> modifier : list) {
			if (modifier.getDuration() == comparisonValue)
				shortestList.add(modifier);
			if (modifier.getDuration() < comparisonValue) {
				shortestList.clear();
				shortestList.add(modifier);
				comparisonValue = modifier.getDuration();
			}
		}
		return shortestList;
	}

	/**
	 * Example: a 5s move of 50 in x becomes 3s moving 30, kept in the plan's last step, and 2s
	 * moving 20 in a new step named last; a 1.5s move stays whole, so the new step may be empty.
	 */
	private void createLastPoint(float lastDuration) {
		LinkedList<UltimateVector> nodes = _plan.getNodes();
		// change duration
		// add modifiers runs from front to last
		UltimateVector beforeLastVector = nodes.get(nodes.size() - 1);
		Tuple<LinkedList<IModifier<IEntity>>, LinkedList<IModifier<IEntity>>> result = splitModifiers(beforeLastVector.getModifiers(), lastDuration);
		beforeLastVector.clear();
		beforeLastVector.add(result.x);
		// create path to
		// add modifiers with lastDuration
		_plan.to("last", result.y);
	}

	private Tuple<LinkedList<IModifier<IEntity>>, LinkedList<IModifier<IEntity>>> splitModifiers(ArrayList<IModifier<IEntity>> modifiers, float duration) {
		LinkedList<IModifier<IEntity>> beforeLast = new LinkedList<IModifier<IEntity>>();
		LinkedList<IModifier<IEntity>> last = new LinkedList<IModifier<IEntity>>();
		// Sorts the step's own list in place; the reverse loop then fills both results longest
		// first.
		Collections.sort(modifiers, new Comparator<IModifier<IEntity>>() {
			@Override
			public int compare(IModifier<IEntity> first, IModifier<IEntity> second) {
				return (Float.valueOf(first.getDuration()).compareTo(Float.valueOf(second.getDuration())));
			}
		});
		for (int i = modifiers.size() - 1; i >= 0; i--) {
			MoveByModifier originalModifier = (MoveByModifier) modifiers.get(i);
			// compute new durations (smaller duration) and create new modifiers
			float dDuration = originalModifier.getDuration() - duration;
			// A move no longer than the cut is kept as the original object.
			if (dDuration > 0) {
				MoveByModifier newModifier =
						new MoveByModifier(dDuration, originalModifier.getValueChangePerSecond() * dDuration, originalModifier.getValueChangeBPerSecond()
								* dDuration);
				beforeLast.add(newModifier);
				MoveByModifier lastModifier = new MoveByModifier(duration, originalModifier.getValueChangePerSecond() * duration,
						originalModifier.getValueChangeBPerSecond() * duration);
				last.add(lastModifier);
			} else {
				beforeLast.add(originalModifier);
			}
		}
		return new Tuple<LinkedList<IModifier<IEntity>>, LinkedList<IModifier<IEntity>>>(beforeLast, last);
	}
}
