package com.cf.cf685;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JsonReadWriteTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeJsonThenReadJsonGivesTheTextBack() {
		String text = "{\"count\":1,\"User\":[{\"phone\":\"13500000000\",\"name\":\"test\"}]}";
		jsonreadwrite.writeJson(folder.getRoot().getPath() + File.separator, text, "user");
		assertEquals(text, jsonreadwrite.readJson(new File(folder.getRoot(), "user.json").getPath()));
	}
}
