/*
 * Reads and creates Plan rows. Meal plans are the rows tagged "meal_plan" and are read in
 * dateAdded order. Clearing a plan deletes its items through PlanItemDao.
 */
package com.valberen.dietplan.common.db.dao;

import com.activeandroid.query.Select;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanRepository {
	public static List<Plan> getAllPlans() {
		return new Select()
				.from(Plan.class)
				.orderBy("dateAdded asc")
				.execute();
	}

	public static List<Plan> getMealPlans() {
		return new Select()
				.from(Plan.class)
				.where("tag=?", "meal_plan")
				.orderBy("dateAdded asc")
				.execute();
	}

	public static Plan getMealPlanByTitle(String title) {
		// When several meal plans share a title, the one with the earliest dateAdded is returned;
		// when none match, the result is null.
		return new Select()
				.from(Plan.class)
				.where("tag=? and title=?", "meal_plan", title)
				.orderBy("dateAdded asc")
				.executeSingle();
	}

	/**
	 * Saves a meal plan; title, url and image are stored as JSON in the demo field.
	 */
	public static void addMealPlan(String planTitle, String img, String url) {
		Plan plan = new Plan();
		plan.setTitle(planTitle);
		plan.setTag("meal_plan");
		plan.setDateAdded(AppUtils.getTodayDateLong());

		// Gson serialises this map into the demo string under the keys P_TITLE, url and P_IMAGE.
		Map<String, String> demo = new HashMap<String, String>();
		demo.put("P_TITLE", planTitle);
		demo.put("url", url);
		demo.put("P_IMAGE", img);
		plan.setDemo(new GsonBuilder().create().toJson(demo));
		plan.save();
	}
	
	public static void clearPlanItems(Plan plan) {
		// A null plan is ignored. Otherwise every PlanItem with this plan's id is deleted, and the
		// Plan row itself stays.
		if(plan == null) return;
		PlanItemDao.deletePlanItems(plan.getId());
	}
}
