/*
 * Boots the settings service as a Spring Boot application, which scans this package and those
 * below it. It also registers a bean named jsonview, a Jackson view that writes a handler's model
 * as a JSON response body.
 */
package com.zallavia;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * This class starts the settings service
 * 
 *
 */
@SpringBootApplication
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	/** the json view that the settings API's name */
	@Bean(name = "jsonview")
	public View jsonView() {
		return new MappingJackson2JsonView();
	}
}
